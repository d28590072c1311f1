/*
 * Robolectric tests for the side-menu account screens: profile, change password, contact us,
 * important numbers and resources. Most screens are opened from the main screen through open with
 * a menu string id, after logIn against the test backend. Tests read TextViews through two
 * helpers, one for an activity and one for a list row, and wait on asynchronous loads or alerts
 * before asserting. The password test also checks the backend record and a later login, so the
 * change is shown to reach the server.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import lighthouse.nz.com.lighthouseeducator.Activity.Document.DocumentActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.MainActivity;
import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountScreensTest extends BackendTestCase {

    /**
     * Two overloads: one reads a TextView from an activity's window, the other from a list row
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheEducatorsAndTheCentreParentsOwnDetails() throws Exception {
        // A non-empty preferred name is taken as the sign that the profile request has finished.
        ProfileActivity educator = open(logIn("educator@example.com", "educator1"), R.string.profile, ProfileActivity.class);
        waitFor(() -> text(educator, R.id.profile_preferred_name).length() > 0);
        assertEquals("Walker", text(educator, R.id.profile_legal_name));
        assertEquals("02/04/1985", text(educator, R.id.profile_dob));
        assertEquals("Work visa", text(educator, R.id.profile_visa_status));
        assertEquals("01/02/2024", text(educator, R.id.profile_first_aid));

        App.logout();
        ProfileActivity parent = open(logIn("centre@example.com", "centre1"), R.string.profile, ProfileActivity.class);
        waitFor(() -> text(parent, R.id.profile_preferred_name).length() > 0);
        assertEquals("Olivia", text(parent, R.id.profile_preferred_name));
        assertEquals("centre@example.com", text(parent, R.id.profile_email));
        assertEquals(parent.getString(R.string.first_name), text(parent, R.id.name_title_1));
        // For a centre parent the compliance items section is hidden. Its first name label comes
        // from R.string.first_name.
        assertEquals(View.GONE, parent.findViewById(R.id.compliance_Items).getVisibility());
    }

    @Test
    public void aProfileThatFailedToLoadEndsItsSpinner() {
        // openWithServerGone opens the profile with no server, covering the failed load.
        openWithServerGone(R.string.profile, ProfileActivity.class);
    }

    @Test
    public void changingThePasswordChecksTheFieldsAndTheOldPassword() {
        ChangePasswordActivity screen = open(logIn("educator@example.com", "educator1"), R.string.change_password, ChangePasswordActivity.class);
        View button = screen.findViewById(R.id.changeButton);
        ((TextView) screen.findViewById(R.id.oldPassword)).setText("wrong");
        ((TextView) screen.findViewById(R.id.newPassword)).setText("next-pass");
        // The button stays disabled until all three fields hold text; it turns enabled only once
        // confirm is filled.
        assertFalse(button.isEnabled());
        ((TextView) screen.findViewById(R.id.confirmPassword)).setText("other-pass");
        assertTrue(button.isEnabled());
        button.performClick();
        // A confirm value that does not match is caught on the screen, so the alert appears
        // without waiting for the server.
        assertEquals(screen.getString(R.string.password_no_match), title(latestAlert()));
        latestAlert().dismiss();

        ((TextView) screen.findViewById(R.id.confirmPassword)).setText("next-pass");
        waitFor(() -> true); // lets the debounced button take the next click
        button.performClick();
        // The wrong old password is rejected by the server, so the alert appears only after the
        // request returns.
        waitFor(() -> latestAlert() != null);
        assertEquals(screen.getString(R.string.old_password_error), title(latestAlert()));
        latestAlert().dismiss();

        ((TextView) screen.findViewById(R.id.oldPassword)).setText("educator1");
        waitFor(() -> true); // lets the debounced button take the next click
        button.performClick();
        waitFor(() -> latestAlert() != null);
        assertEquals(screen.getString(R.string.change_password_successfully), title(latestAlert()));
        // On success the old-password field is emptied.
        assertEquals("", text(screen, R.id.oldPassword));

        App.logout();
        // Logging in with the new password, and reading it from the backend account, shows that
        // the change reached the server.
        logIn("educator@example.com", "next-pass");
        assertEquals("next-pass", server.account("educator@example.com").get("password").getAsString());
    }

    @Test
    public void contactUsListsTheSessionsContactGroups() {
        MainActivity main = logIn("educator@example.com", "educator1");
        ContactUsActivity screen = open(main, R.string.contact_us, ContactUsActivity.class);
        // The version is shown with a leading space.
        assertEquals(" 1.0", text(screen, R.id.version));
        ListView list = screen.findViewById(R.id.contact_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter adapter = list.getAdapter();
        // The session's contact JSON yields 6 rows. Row 3 has an empty name and row 4 is the
        // Online group.
        assertEquals(6, adapter.getCount());
        assertEquals("Head office", text(adapter.getView(0, null, list), R.id.contact_item_name));
        View phone = adapter.getView(1, null, list);
        assertEquals("Free phone", text(phone, R.id.contact_item_name));
        assertEquals("0800 000 001", text(phone, R.id.contact_item_content));
        View address = adapter.getView(3, null, list);
        assertEquals("", text(address, R.id.contact_item_name));
        assertEquals("Online", text(adapter.getView(4, null, list), R.id.contact_item_name));

        // Contact JSON without its "items" key lists nothing.
        UserSession.getInstance().put("appcontact", "{}");
        ListView empty = open(main, R.string.contact_us, ContactUsActivity.class).findViewById(R.id.contact_list);
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    public void importantNumbersShowTheCitysHospitalAndTheCompanyNumber() {
        MainActivity main = logIn("educator@example.com", "educator1");
        // The profile is opened and loaded before the numbers screen. That screen must then show
        // the Wellington hospital view and hide the default one.
        ProfileActivity profile = open(main, R.string.profile, ProfileActivity.class);
        waitFor(() -> text(profile, R.id.profile_preferred_name).length() > 0);
        ImportantContactActivity screen = open(main, R.string.important_numbers, ImportantContactActivity.class);
        assertEquals(screen.getString(R.string.emergency_call), text(screen, R.id.emergency_call_no));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wellington_hospital).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.default_hospital).getVisibility());
        assertEquals("Office phone", text(screen, R.id.companyPhone));
        assertEquals("0800 000 002", text(screen, R.id.companyPhoneNumber));
    }

    @Test
    public void resourcesOpenThePoliciesOfTheSessionsNetwork() {
        DocumentActivity resources = open(logIn("centre@example.com", "centre1"), R.string.resources, DocumentActivity.class);
        ListView list = (ListView) resources.findViewById(R.id.document_list);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(resources.getString(R.string.policies), text(first, R.id.document_item_text));
        list.performItemClick(first, 0, 0);
        PoliceActivity policies = Robolectric.buildActivity(PoliceActivity.class, nextStarted()).setup().get();
        // The policies page URL ends with the session token, so it changes with every login.
        assertEquals("https://www.example.com/centre/policies?lang=eng&token=" + UserSession.getInstance().getToken(),
                shadowOf((WebView) policies.findViewById(R.id.police_webView)).getLastLoadedUrl());
    }
}
