package lighthouse.nz.com.lighthouseeducator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import lighthouse.nz.com.lighthouseeducator.Activity.Calendar.CalendarActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.Document.DocumentActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.ChangePasswordActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.ContactUsActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.ImportantContactActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.ProfileActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.Message.ObjectListActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

/**
 * The home screen after login: one button per top-level screen, shown by user type.
 */
public class MainActivity extends AppCompatActivity {

    private LinearLayout items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(items);
        setContentView(scrollView);

        String userType = UserSession.getInstance().getUserType();
        // The user type is matched against string resources, so those strings must equal the
        // values the session stores.
        boolean homeParent = getString(R.string.user_type_homeparent).equals(userType);
        if (getString(R.string.user_type_educator).equals(userType)) {
            // Only educators get the timesheet.
            addItem(R.string.main_item_timesheet, TimeSheetActivity.class);
        }
        // Buttons appear in the order they are added.
        addItem(R.string.main_item_children, ChildrenListActivity.class);
        addItem(R.string.main_item_moment, MomentActivity.class);
        addItem(R.string.main_item_calendar, CalendarActivity.class);
        addItem(R.string.main_item_communication, ObjectListActivity.class);
        // A home parent sees the educator's profile from the children list instead.
        if (!homeParent) {
            addItem(R.string.profile, ProfileActivity.class);
        }
        addItem(R.string.change_password, ChangePasswordActivity.class);
        addItem(R.string.contact_us, ContactUsActivity.class);
        addItem(R.string.important_numbers, ImportantContactActivity.class);
        addItem(R.string.resources, DocumentActivity.class);
        // Routing here covers a notification that starts the app; onNewIntent covers one that
        // reaches an already running instance.
        route(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only called when this existing instance is reused, so onCreate does not run again.
        route(intent);
    }

    /**
     * A calendar reminder's notification opens the calendar on its event.
     */
    private void route(Intent intent) {
        // An intent with any other type, or none, leaves the home screen as it is. A missing "id"
        // is passed on as a null EVENTID.
        if ("calendar".equals(intent.getStringExtra("type"))) {
            Intent calendar = new Intent(this, CalendarActivity.class);
            calendar.putExtra("EVENTID", intent.getStringExtra("id"));
            startActivity(calendar);
        }
    }

    private void addItem(int title, final Class<?> screen) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
        items.addView(button);
    }
}
