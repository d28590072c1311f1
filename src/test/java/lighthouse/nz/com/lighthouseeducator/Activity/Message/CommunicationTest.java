/*
 * Covers the messaging screens against the test backend: the conversation list with unread badges,
 * single threads, sending, attachments and push-driven reloads. Helpers open the list through the
 * main menu after a login and wait until its rows and first badge are in place, then open a thread
 * by clicking a row and building MessageListActivity from the intent that click started. Rows are
 * built straight from the adapter with no recycled view, so their text can be read without a
 * layout pass. The backend's stored JSON is read directly to check what a send stored and to plant
 * messages before a push.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.service.MyFirebaseInstanceIDService;
import lighthouse.nz.com.lighthouseeducator.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommunicationTest extends BackendTestCase {

    private static ListAdapter adapter(View screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter();
    }

    private static View row(ObjectListActivity hub, int position) {
        ListView list = (ListView) hub.findViewById(R.id.object_list_activity);
        return list.getAdapter().getView(position, null, list);
    }

    private static View message(MessageListActivity thread, int position) {
        ListView list = (ListView) thread.findViewById(R.id.message_list_activity);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ObjectListActivity openHub(String user, String password, int rows) {
        ObjectListActivity hub = open(logIn(user, password), R.string.main_item_communication, ObjectListActivity.class);
        // The visible first-row badge is taken as the sign that unread counts have been applied,
        // as the test data gives that thread unread messages.
        waitFor(() -> adapter(hub.getWindow().getDecorView(), R.id.object_list_activity) != null
                && adapter(hub.getWindow().getDecorView(), R.id.object_list_activity).getCount() == rows
                && row(hub, 0).findViewById(R.id.object_item_badge).getVisibility() == View.VISIBLE);
        return hub;
    }

    private static MessageListActivity openThread(ObjectListActivity hub, int position) {
        ListView list = (ListView) hub.findViewById(R.id.object_list_activity);
        // The click passes no view and uses the position as id; the next started intent becomes
        // the thread activity.
        list.performItemClick(null, position, position);
        MessageListActivity thread = Robolectric.buildActivity(MessageListActivity.class, nextStarted()).setup().get();
        waitFor(() -> adapter(thread.getWindow().getDecorView(), R.id.message_list_activity) != null);
        return thread;
    }

    private int stored() {
        // Counts the messages the backend holds, to tell whether a send reached it.
        return server.data().getAsJsonArray("messages").size();
    }

    @Test
    public void theConversationListShowsTheThreadsWithTheirUnreadCounts() throws Exception {
        ObjectListActivity hub = openHub("educator@example.com", "educator1", 4);
        // Educator rows: the office thread first with 2 unread, a second thread with none so its
        // badge is gone, and a direct thread with Liam Smith labelled as a parent of Mia.
        assertEquals(hub.getString(R.string.office), text(row(hub, 0), R.id.object_item_name));
        assertEquals("2", text(row(hub, 0), R.id.object_item_badge));
        assertEquals(View.GONE, row(hub, 1).findViewById(R.id.object_item_badge).getVisibility());
        assertEquals("1", text(row(hub, 2), R.id.object_item_badge));
        assertEquals("Liam Smith", text(row(hub, 3), R.id.object_item_name));
        assertEquals(hub.getString(R.string.parents) + " (Mia)", text(row(hub, 3), R.id.object_item_body));
        assertEquals("1", text(row(hub, 3), R.id.object_item_badge));

        App.logout();
        // Both the app's login and the test session are reset before the next account logs in,
        // which sees three threads.
        resetSession();
        ObjectListActivity centre = openHub("centre@example.com", "centre1", 3);
        assertEquals("1", text(row(centre, 0), R.id.object_item_badge));
    }

    @Test
    public void aThreadShowsBothSidesAndSendsNewMessages() {
        ObjectListActivity hub = openHub("educator@example.com", "educator1", 4);
        MessageListActivity office = openThread(hub, 0);
        // The office thread hides its send bar, so it cannot be replied to on screen.
        assertEquals(View.GONE, office.findViewById(R.id.message_bottom).getVisibility());
        assertEquals("Staff meeting moved to Friday.", text(message(office, 1), R.id.message_item_name));
        // Message times are shown as dd/MM/yy HH:mm.
        assertEquals("20/11/26 12:30", text(message(office, 1), R.id.message_item_time));

        MessageListActivity policy = openThread(hub, 2);
        ListView policyList = (ListView) policy.findViewById(R.id.message_list_activity);
        // populateItems lays out the list so its first row exists as a real child whose attachment
        // can be clicked.
        shadowOf(policyList).populateItems();
        policyList.getChildAt(0).findViewById(R.id.message_attachment_image).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("sleep-policy.pdf", page.getStringExtra("TITLE"));
        // The file link is passed inside a viewer URL as its url parameter, with the file name as
        // the title.
        assertTrue(page.getStringExtra("URL").endsWith("url=https://www.example.com/files/sleep-policy.pdf"));

        MessageListActivity direct = openThread(hub, 3);
        assertEquals("Liam Smith", ((TextView) direct.findViewById(R.id.header_txt)).getText().toString());
        // In a direct thread the user's own message fills the self layout and the other side's the
        // server layout.
        assertEquals(View.VISIBLE, message(direct, 0).findViewById(R.id.message_item_Self).getVisibility());
        assertEquals("Mia had a great day at the park.", text(message(direct, 0), R.id.message_item_name_self));
        assertEquals(View.VISIBLE, message(direct, 1).findViewById(R.id.message_item_Server).getVisibility());
        assertEquals("Thank you! She loved it.", text(message(direct, 1), R.id.message_item_name));

        int before = stored();
        // A send with empty text must leave the stored message count unchanged.
        direct.findViewById(R.id.message_send).performClick();
        waitFor(() -> true);
        assertEquals(before, stored());
        ((TextView) direct.findViewById(R.id.message_send_text)).setText("See you tomorrow.");
        direct.findViewById(R.id.message_send).performClick();
        waitFor(() -> adapter(direct.getWindow().getDecorView(), R.id.message_list_activity).getCount() == 3);
        assertEquals("See you tomorrow.", text(message(direct, 2), R.id.message_item_name_self));
        JsonObject sent = server.data().getAsJsonArray("messages").get(before).getAsJsonObject();
        assertEquals("home@example.com", sent.get("parent").getAsString());
    }

    @Test
    public void aPushReloadsItsOpenThreadAndATokenRefreshReachesTheNextLogin() {
        // Starting the token service makes the app take the current Firebase token, which the
        // login below must send as the account's device_token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, App.getDeviceToken());

        MessageListActivity office = openThread(openHub("educator@example.com", "educator1", 4), 0);
        assertEquals(token, server.account("educator@example.com").get("device_token").getAsString());
        // A new office message is planted straight in the backend data before the push announces
        // it.
        JsonObject news = new JsonObject();
        news.addProperty("thread", "office");
        news.addProperty("account", "educator@example.com");
        news.addProperty("sender", "office");
        news.addProperty("content", "Office closes early today.");
        news.addProperty("created_at", "2026-11-30 09:00:00");
        server.data().getAsJsonArray("messages").add(news);

        // The push of type message_office must become a notificationreceive broadcast whose ID
        // extra names the office notification; the open thread then reloads to three messages.
        Intent push = new Intent();
        push.putExtra("type", "message_office");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("notificationreceive", broadcast.getAction());
        assertEquals(R.id.notification_message_office, broadcast.getIntExtra("ID", 0));
        waitFor(() -> adapter(office.getWindow().getDecorView(), R.id.message_list_activity).getCount() == 3);
        assertEquals("Office closes early today.", text(message(office, 2), R.id.message_item_name));
    }
}
