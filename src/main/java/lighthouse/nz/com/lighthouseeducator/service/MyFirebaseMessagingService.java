/*
 * Forwards push messages to the running app. The data payload's "type" is mapped to a notification
 * resource id. That id is broadcast with the action "notificationreceive" under the extra "ID".
 * Messages with no type, or with a type not listed, are only logged.
 */
package lighthouse.nz.com.lighthouseeducator.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import lighthouse.nz.com.lighthouseeducator.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // 0 marks "no match"; generated resource ids are never 0, so it cannot clash with a listed
        // type.
        int intentIndex = 0;
        String type = remoteMessage.getData().get("type");
        // Only the data payload is read. A message that carries only a notification has no type
        // and stops here.
        if(type == null) return;
        if(type.equals("timesheet")) intentIndex = R.id.notification_timesheet;
        else if(type.equals("message_office")) intentIndex = R.id.notification_message_office;
        else if(type.equals("message_teacher")) intentIndex = R.id.notification_message_teacher;
        else if(type.equals("message_policy")) intentIndex = R.id.notification_message_policy;
        else if(type.equals("moment_message")) intentIndex = R.id.notification_moment_message;
        else if(type.equals("message_parent")) intentIndex = R.id.notification_message_parent;
        else if(type.equals("message_educator")) intentIndex = R.id.notification_message_educator;
        else if(type.equals("message_moment")) intentIndex = R.id.notification_message_moment;
        else if(type.equals("moment_user")) intentIndex = R.id.notification_moment_user;

        // The broadcast is sent through the service's Context, so any receiver registered for this
        // action gets it.
        if(intentIndex != 0) {
            Intent intent = new Intent();
            intent.setAction("notificationreceive");
            intent.putExtra("ID", intentIndex);
            sendBroadcast(intent);
        }

    }
}
