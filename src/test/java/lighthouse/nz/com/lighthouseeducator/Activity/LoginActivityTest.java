/*
 * Robolectric tests for the login screen against the test backend. They cover the remembered name,
 * the upgrade dialog, the session saved for each user type, error answers, failed loads, alerts,
 * first-login password setting, remember-me, the reset page and the support email. openLogin and
 * submit drive the form. latestAlert and nextStarted capture the results. Backend data is edited
 * or stopped before the screen opens when a case needs it, and App.logout separates logins within
 * a test.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import lighthouse.nz.com.lighthouseeducator.Activity.Message.WebActivity;
import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.LhApiClient;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends BackendTestCase {

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startShowsTheFormWithTheRememberedName() {
        // The remembered name is stored in the session under "loginname" before the screen opens,
        // and the form must prefill it with no alert.
        UserSession.getInstance().put("loginname", "educator@example.com");
        LoginActivity login = openLogin();
        assertEquals("educator@example.com", text(login, R.id.username_text));
        assertEquals(string(R.string.log_in), text(login, R.id.login));
        assertNull(latestAlert());
    }

    @Test
    public void aNewerServerVersionShowsTheUpgradeDialog() {
        // Raising the Android version in the backend data before opening makes the screen show the
        // new_version dialog.
        server.data().getAsJsonObject("versions").getAsJsonObject("Android").addProperty("version", "2.0");
        openLogin();
        assertEquals(string(R.string.new_version), title(latestAlert()));
    }

    @Test
    public void eachUserTypeLogsInAndItsSessionIsSaved() {
        // Each row holds a login, a password, the expected user type and the expected app network
        // id.
        String[][] users = {{"educator@example.com", "educator1", "educator", "1"},
                {"centre@example.com", "centre1", "centreparent", "2"},
                {"home@example.com", "home1", "homeparent", "1"}};
        for (String[] user : users) {
            logIn(user[0], user[1]);
            UserSession session = UserSession.getInstance();
            assertEquals(user[2], session.getUserType());
            assertEquals(server.account(user[0]).get("token").getAsString(), session.getToken());
            assertEquals(Integer.parseInt(user[3]), session.getAppNetworkId());
            App.logout();
        }
    }

    @Test
    public void aParentWithoutChildrenLogsIn() {
        // A copy of the centre-parent account with a new login keeps password "centre1". The test
        // then checks that this account still logs in.
        JsonObject parent = server.account("centre@example.com").deepCopy();
        parent.addProperty("login", "nochild@example.com");
        server.data().getAsJsonArray("accounts").add(parent);
        logIn("nochild@example.com", "centre1");
        assertEquals("centreparent", UserSession.getInstance().getUserType());
    }

    @Test
    public void answersWithAnErrorCodeOrWithoutUserInfoDoNotCrashTheLogin() throws Exception {
        LoginActivity login = openLogin();
        // answerCallsWith makes the calls return this body. An error_code of 1 must bring up the
        // wrong-password alert.
        answerCallsWith("{\"error_code\":1,\"message\":\"Incorrect user or password.\"}");
        submit(login, "educator@example.com", "wrong");
        waitFor(() -> latestAlert() != null);
        assertEquals(string(R.string.psw_wrong), title(latestAlert()));
        latestAlert().dismiss();

        // This answer succeeds but carries only first_login and no user info, and the login must
        // still open MainActivity.
        answerCallsWith("{\"error_code\":0,\"data\":{\"first_login\":false}}");
        submit(login, "educator@example.com", "educator1");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginsThatFailEndTheirSpinner() {
        // A remembered login whose token has expired: the server refuses the configurations.
        UserSession.getInstance().put("isauthorized", true);
        // A new LhApiClient is set after the expired token is stored.
        UserSession.getInstance().put("token", "expired");
        App.setApiClient(new LhApiClient(App.baseUrl));
        LoginActivity login = openLogin();
        // The server is gone when the user logs in.
        server.stop();
        submit(login, "educator@example.com", "educator1");
        waitForLoads();
    }

    @Test
    public void aWrongPasswordAndADisallowedAccountShowTheirAlerts() {
        LoginActivity login = openLogin();
        submit(login, "educator@example.com", "wrong");
        waitFor(() -> latestAlert() != null);
        assertEquals(string(R.string.psw_wrong), title(latestAlert()));
        latestAlert().dismiss();
        submit(login, "blocked@example.com", "blocked1");
        waitFor(() -> latestAlert() != null);
        assertEquals(string(R.string.disallow_educator), title(latestAlert()));
    }

    @Test
    public void aFirstLoginSetsANewPassword() {
        LoginActivity login = openLogin();
        submit(login, "new@example.com", "welcome");
        // A first login swaps the form into new-password mode: the confirm field shows, the button
        // reads Submit, and the forgot link is hidden.
        waitFor(() -> login.findViewById(R.id.enterPasswordText).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.submit), text(login, R.id.login));
        assertFalse(login.findViewById(R.id.forgotPasswordText).isShown());
        // In this mode submit's two values are the new password and its confirmation. A mismatch
        // alerts, and a match opens MainActivity.
        submit(login, "fresh-pass", "other-pass");
        assertEquals(string(R.string.password_no_match), title(latestAlert()));
        latestAlert().dismiss();
        submit(login, "fresh-pass", "fresh-pass");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The backend records the new password and clears first_login.
        assertEquals("fresh-pass", server.account("new@example.com").get("password").getAsString());
        assertFalse(server.account("new@example.com").get("first_login").getAsBoolean());
    }

    @Test
    public void rememberMeDecidesWhetherTheNextStartSkipsTheForm() {
        logIn("educator@example.com", "educator1");
        // After logIn, reopening the login screen goes straight to MainActivity.
        openLogin();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        App.logout();

        LoginActivity login = openLogin();
        // This login is made after the remember-me control is clicked. The next start then opens
        // nothing and shows the form.
        login.findViewById(R.id.remenberme).performClick();
        submit(login, "educator@example.com", "educator1");
        nextStarted();
        login = openLogin();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(string(R.string.log_in), text(login, R.id.login));
    }

    @Test
    public void forgotPasswordOpensTheResetPage() {
        LoginActivity login = openLogin();
        View link = login.findViewById(R.id.forgotPasswordText);
        assertTrue(link.isShown());
        link.performClick();
        Intent page = nextStarted();
        // The reset URL is App.forgotPasswordUrl with a locale query parameter, and the web screen
        // loads that same URL.
        assertEquals(App.forgotPasswordUrl + "?locale=", page.getStringExtra("URL"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(string(R.string.change_password), ((TextView) web.findViewById(R.id.header_txt)).getText().toString());
        assertEquals(App.forgotPasswordUrl + "?locale=", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theContactLinkOpensAnEmailToSupport() {
        openLogin().findViewById(R.id.contact_text).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SENDTO intent with a mailto URI, read back through EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@mail.example", email.getData().getSchemeSpecificPart());
    }
}
