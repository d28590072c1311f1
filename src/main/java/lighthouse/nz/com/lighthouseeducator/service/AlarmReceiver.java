/*
 * Turns a scheduled alarm broadcast into a calendar-event notification. Tapping the notification
 * opens MainActivity with the event id and the type "calendar".
 */
package lighthouse.nz.com.lighthouseeducator.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import lighthouse.nz.com.lighthouseeducator.Activity.MainActivity;
import lighthouse.nz.com.lighthouseeducator.R;

public class AlarmReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;
    @Override
    public void onReceive(Context context, Intent intent) {


        Log.d(" Alarm ", "onReceive: "+intent.getStringExtra("TITLE")+" "+
            intent.getIntExtra("EVENTID", 0));

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The event id is used both as the PendingIntent request code and as the notification id.
        // Each event therefore gets its own notification, and a repeated alarm for the same event
        // replaces it. A missing EVENTID falls back to 0.
        int eventId = intent.getIntExtra("EVENTID", 0);

        Intent notificatoinIntent = new Intent(context, MainActivity.class);
        notificatoinIntent.putExtra("id", String.valueOf(eventId));
        notificatoinIntent.putExtra("type", "calendar");

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a tap carries the latest values.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, eventId, notificatoinIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(intent.getStringExtra("TITLE"))
                .setContentText(intent.getStringExtra("TIME"))
                .setSmallIcon(R.mipmap.ic_mychild_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(eventId, builder.build());
    }
}
