package lighthouse.nz.com.lighthouseeducator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import lighthouse.nz.com.lighthouseeducator.Activity.LoginActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.MainActivity;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.LhApiClient;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh backend stand-in loaded from the default seed, with the app
 * pointed at it as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    /**
     * Fresh for each test, and holds the data that the app changes.
     */
    protected BackendServer server;
    /**
     * Set only while answerCallsWith is in use.
     */
    private HttpServer scripted;

    @Before
    public void startBackend() throws Exception {
        // Runs before anything builds the app's session, so no test sees a user left by an earlier
        // one.
        resetSession();
        server = BackendServer.start(BackendServer.DEFAULT_SEED);
        // The client is built from the URL, so both must change together.
        App.baseUrl = server.url();
        App.setApiClient(new LhApiClient(App.baseUrl));
    }

    /** Forgets the session singleton, which keeps the preferences of an earlier application. */
    protected static void resetSession() throws ReflectiveOperationException {
        // These must stay the names of UserSession's static fields. A rename throws
        // NoSuchFieldException, and an instance field would fail on the null target.
        for (String name : new String[]{"instance", "preferences", "educator", "user"}) {
            Field field = UserSession.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopBackend() {
        // Lets the click debouncing, which is shared by all screens, enable clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // A scripted server would outlive the test unless stopped here.
        if (scripted != null) {
            scripted.stop(0);
        }
    }

    /**
     * Points the app at a server that gives each call the next of these answers, the last one
     * over and over: answers that the backend stand-in does not give.
     */
    protected void answerCallsWith(String... answers) throws IOException {
        // With no answers the queue is empty, and the first call then fails inside the handler.
        Deque<String> queue = new ArrayDeque<>(Arrays.asList(answers));
        if (scripted != null) {
            scripted.stop(0);
        }
        // Port 0 lets the system pick a free port, which is read back below.
        scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        scripted.createContext("/", exchange -> {
            InputStream request = exchange.getRequestBody();
            while (request.read() >= 0) {
                // the whole request is read before the answer
            }
            // The last answer is peeked and never polled, so it repeats: with "a" and "b", the
            // calls get a, b, b, b.
            byte[] body = (queue.size() > 1 ? queue.poll() : queue.peek()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The exact length, so the client reads a body of fixed size.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        scripted.start();
        App.baseUrl = "http://127.0.0.1:" + scripted.getAddress().getPort() + "/";
        App.setApiClient(new LhApiClient(App.baseUrl));
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock time, not looper time, because server answers come on other threads.
        long end = System.currentTimeMillis() + 15000;
        // Runs at least once, so waitFor(() -> true) is one idle and a short sleep.
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the server's threads time to answer before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** The next activity started, waiting for it to be started. */
    protected static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Peek only waits; get removes the intent, so each started activity is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest alert shown that is not a progress dialog, or null. */
    protected static AlertDialog latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Progress dialogs and dismissed alerts both count as no alert.
        return dialog instanceof ProgressDialog || dialog == null || !dialog.isShowing() ? null : dialog;
    }

    protected static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** Waits until no progress dialog is showing, as the screens' loads have ended. */
    protected static void waitForLoads() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** Opens the login screen and waits for the form after the version check. */
    protected static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForLoads();
        return login;
    }

    /** Fills the form and submits it. */
    protected static void submit(Activity login, String first, String second) {
        ((EditText) login.findViewById(R.id.username_text)).setText(first);
        ((EditText) login.findViewById(R.id.userpassword_text)).setText(second);
        // Lets work posted by the text changes run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login).performClick();
    }

    /** Taps the home screen's button with that title and opens the screen it starts. */
    protected static <T extends Activity> T open(MainActivity main, int title, Class<T> screen) {
        String text = main.getString(title);
        // The buttons sit two levels under the content view, and every child there must be a
        // Button.
        ViewGroup items = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((Button) items.getChildAt(i)).getText().toString().equals(text)) {
                items.getChildAt(i).performClick();
                Intent intent = nextStarted();
                // Fails when the button starts another screen.
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
        }
        throw new AssertionError("no home button " + text);
    }

    /** Logs the educator in, then opens the screen of that home button with the server gone. */
    protected <T extends Activity> T openWithServerGone(int title, Class<T> screen) {
        MainActivity main = logIn("educator@example.com", "educator1");
        // Stopped only after login, so the login itself still succeeds.
        server.stop();
        T opened = open(main, title, screen);
        waitForLoads();
        return opened;
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    protected static MainActivity logIn(String user, String password) {
        submit(openLogin(), user, password);
        Intent main = nextStarted();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
