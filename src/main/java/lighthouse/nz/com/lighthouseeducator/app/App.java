package lighthouse.nz.com.lighthouseeducator.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.LhApiClient;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

/**
 * The application: holds the server settings, the current API client and the device token, and
 * the version check and logout that every screen shares.
 */
public class App extends Application {

    /**
     * Server settings. baseUrl must end in "/"; it also prefixes relative media paths.
     */
    public static String baseUrl = "https://api.example.com/api/";
    public static String forgotPasswordUrl = "https://www.example.com/password/reset";
    public static String primaryHost = "api.example.com";
    public static String secondaryHost = "api2.example.com";
    /**
     * The policy pages, used when the network names none.
     */
    public static String policyUrl = "https://www.example.com/policies";
    /**
     * A centre portfolio page is this URL followed by the page's token.
     */
    public static String portfolioUrl = "https://www.example.com/portfolio/";
    /**
     * The text of the anchor QR code printed in one corner of every paper timesheet.
     */
    public static String anchorCode = "TIMESHEET-ANCHOR";

    /**
     * Parsed from versionName as a decimal, so "1.10" reads as 1.1. It stays 0 when versionName is
     * not a number.
     */
    public static float appVersion;
    /**
     * Where the upgrade dialog sends the user; the version check fills it from the server.
     */
    public static String upgradeUrl;

    private static App instance;
    private static LhApiClient apiClient;
    private static String deviceToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getContext() works for everything created below.
        instance = this;
        try {
            appVersion = Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built once from baseUrl; later changes to baseUrl take effect only through a new client.
        apiClient = new LhApiClient(baseUrl);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static LhApiClient getApiClient() {
        return apiClient;
    }

    public static void setApiClient(LhApiClient client) {
        apiClient = client;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String token) {
        deviceToken = token;
    }

    /**
     * Shows the upgrade dialog when the installed version is below the server's version for this
     * build (the Google Play one or the plain Android one).
     */
    public static void checkVersion(ProgressDialog progressDialog, Activity activity, float androidVersion, float googleVersion) {
        // R.bool.google_paly picks which of the two server versions applies to this build.
        float serverVersion = activity.getResources().getBoolean(R.bool.google_paly) ? googleVersion : androidVersion;
        if (appVersion < serverVersion) {
            showUpgradeDialog(progressDialog, activity, androidVersion, googleVersion);
        }
    }

    /**
     * A forced upgrade: the dialog cannot be dismissed, and its button opens upgradeUrl.
     */
    public static void showUpgradeDialog(ProgressDialog progressDialog, final Activity activity, float androidVersion, float googleVersion) {
        // The progress dialog is closed first so it does not stay over the upgrade dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        float serverVersion = activity.getResources().getBoolean(R.bool.google_paly) ? googleVersion : androidVersion;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.new_version)
                .setMessage(activity.getString(R.string.upgrade_message, String.valueOf(serverVersion)))
                .setCancelable(false)
                .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl)));
                    }
                })
                .show();
    }

    /**
     * Drops the saved session and rebuilds the API client, so later calls go without the token.
     */
    public static void logout() {
        UserSession userSession = UserSession.getInstance();
        // The keys are overwritten rather than removed, so readers find a logged-out state.
        userSession.put("isauthorized", false);
        userSession.put("token", "");
        apiClient = new LhApiClient(baseUrl);
    }
}
