/*
 * Runs the sign-in screen. onCreate shows a progress dialog and asks the server for the current
 * app version. If the installed version is at least that version, restoreSavedLogin either resumes
 * a remembered session or shows the form. A login sends the credentials, device details and any
 * push token; on success the role, profile and network branding are stored in the UserSession
 * singleton, the API client is rebuilt, and loadConfigurations fills the DateFormatter statics
 * before MainActivity opens. On a first login the same two fields become a new-password form whose
 * submission goes through the same response handler. The resetMode, hasUsername and hasPassword
 * flags decide what the button does and whether it is enabled.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lighthouse.nz.com.lighthouseeducator.Activity.Message.WebActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.app.PasswordMaskTransformation;
import lighthouse.nz.com.lighthouseeducator.rest.LhApiClient;
import lighthouse.nz.com.lighthouseeducator.rest.model.Children;
import lighthouse.nz.com.lighthouseeducator.rest.model.Educator;
import lighthouse.nz.com.lighthouseeducator.rest.model.Network;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.model.User;
import lighthouse.nz.com.lighthouseeducator.rest.model.UserInfo;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

  /**
   * Read from the fields when the login request is built; the username is also stored as the
   * session login name.
   */
  private String username;
  private String password;
  /**
   * Set by the two text-change handlers; the login button is enabled only while both this and
   * hasPassword are true.
   */
  private boolean hasUsername = false;
  /**
   * When true, the first field holds a new password and the second its confirmation, and the
   * button calls setNewPassword instead of requestLogin.
   */
  private boolean resetMode = false;
  private boolean hasPassword = false;
  /**
   * Hex colour string for the enabled button, set to a default in onCreate and replaced in
   * onResume when the session holds a network button colour.
   */
  private String buttonColor;

  /**
   * Shared by every request path: shown in onCreate and handleLoginResponse, cancelled on errors,
   * on switching to the form, or when MainActivity opens.
   */
  private ProgressDialog progressDialog;
  @BindView(R.id.username_text) EditText usernameText;
  @BindView(R.id.userpassword_text) EditText userpasswordText;
  @BindView(R.id.enterPasswordText) TextView enterPasswordText;
  @BindView(R.id.login) Button loginBtn;
  @BindView(R.id.remenberme) Button remenberme;
  @BindView(R.id.forgotPasswordText) TextView forgotPasswordText;

  @BindView(R.id.down_ly) LinearLayout downLy;
  @BindView(R.id.down_pb) ProgressBar downPb;
  @BindView(R.id.down_pencentage) TextView downPencentage;

  @BindView(R.id.lighthouse_logo) ImageView lighthouseLogo;
  @BindView(R.id.tv_version) TextView versionNo;
  @BindView(R.id.versionText) TextView versionText;
    @BindView(R.id.login_bg_image) ImageView bgImage;

    /**
     * Opens a chooser of apps that handle mailto intents, with a placeholder subject and body.
     */
    @OnClick(R.id.contact_text) public void contactClick() {
        Intent email = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "support@mail.example", null));
        email.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        email.putExtra(Intent.EXTRA_TEXT, "Body");
        startActivity(Intent.createChooser(email, "Send email..."));
    }

    /**
     * Uses the combined check, because either field may be the one edited last. Example: username
     * "a" with an empty password leaves hasPassword false, so the button stays disabled and grey.
     */
    @OnTextChanged(value = R.id.username_text) public void txtusernameChange() {
    if (usernameText.getText().length() == 0) {
      hasUsername = false;
    } else {
      hasUsername = true;
    }
    if (hasUsername && hasPassword) {
      loginBtn.setEnabled(true);
      loginBtn.setBackgroundColor(Color.parseColor(buttonColor));
    } else {
      loginBtn.setEnabled(false);
      loginBtn.setBackgroundColor(Color.parseColor("#c7c7c7"));
    }
  }

  /**
   * Same check as txtusernameChange, driven by the second field.
   */
  @OnTextChanged(value = R.id.userpassword_text) public void txtpswChange() {
    if (userpasswordText.getText().length() == 0) {
      hasPassword = false;
    } else {
      hasPassword = true;
    }
    if (hasUsername && hasPassword) {
      loginBtn.setEnabled(true);
      loginBtn.setBackgroundColor(Color.parseColor(buttonColor));
    } else {
      loginBtn.setEnabled(false);
      loginBtn.setBackgroundColor(Color.parseColor("#c7c7c7"));
    }
  }

  /**
   * The selected state is the remember flag: saveEducator and saveUser read it to decide whether
   * "isauthorized" is stored as true.
   */
  @OnClick(R.id.remenberme) public void isKeepLogin() {
    if (remenberme.isSelected()) {
      remenberme.setSelected(false);
      remenberme.setBackgroundResource(R.drawable.remember_unselect);
    } else {
      remenberme.setSelected(true);
      remenberme.setBackgroundResource(R.drawable.remember_select);
    }

  }

  /**
   * Opens the change-password page in WebActivity, passing the title and URL as the extras that
   * activity reads.
   */
  @OnClick(R.id.forgotPasswordText) public void FogotPassword() {
    if (Locale.getDefault().getCountry().toLowerCase().equals("cn")) {
    }
    Intent i = new Intent(this, WebActivity.class);
    i.putExtra("TITLE", getString(R.string.change_password));
    i.putExtra("URL", App.forgotPasswordUrl+"?locale=");
    startActivity(i);
  }

  /**
   * One button serves two forms; resetMode, set by setPasswordMode, picks the request.
   */
  @OnClick(R.id.login) public void SubmitLogin() {
    if (resetMode) {
      setNewPassword();
    } else {
      requestLogin();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Crash reporting starts before the layout is inflated, so failures during setup are also
    // reported.
    Fabric.with(this, new Crashlytics());
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    // A failed package lookup only prints a stack trace, leaving the version label empty.
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionNo.setText("L "+pInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Shows the base URL when it contains "192.168", so a build pointed at such a server is
    // visible on the login screen.
    if(App.baseUrl.contains("192.168")){
      versionText.setVisibility(View.VISIBLE);
      versionText.setText(App.baseUrl);

    }
    lighthouseLogo.setImageResource(R.drawable.logo_mychildnz);
    buttonColor = "#0077F0";
    // The dialog stays up through the version check and any restore or configuration load;
    // restoreSavedLogin cancels it when the form has to be shown.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.logging_in));
    progressDialog.show();
    // Exceptions thrown before the request is queued, including a version name that is not a
    // number, are caught and printed here.
    try {
      checkAppVersion();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reapplies branding that saveNetwork stored at a previous login: background drawable by name,
   * logo from its URL with memory and disk caching, and button colour.
   */
  @Override public void onResume() {
    super.onResume();
    UserSession userSession = UserSession.getInstance();

    if(userSession.getAppImage()!=null&&userSession.getAppImage().length()>0){
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(userSession.getAppImage(), "drawable", getPackageName());
        bgImage.setImageResource(resId);
    }
      if(userSession.getAppLogo()!=null&&userSession.getAppLogo().length()>0){
          DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                  .cacheInMemory(true)
                  .cacheOnDisk(true)
                  .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                  .bitmapConfig(Bitmap.Config.RGB_565);

          ImageLoader.getInstance().displayImage(userSession.getAppLogo(), lighthouseLogo,options.build());
      }
      if(userSession.getAppButtonColor()!=null && userSession.getAppButtonColor().length()>0){
          // The stored colour has no "#", so it is added here before the text handlers pass it to
          // parseColor.
          buttonColor = "#"+userSession.getAppButtonColor();
      }



  }

    private void requestLogin() {
     username = usernameText.getText().toString();
    password = userpasswordText.getText().toString();
    LhService service = App.getApiClient().getService();

        // The Firebase token is fetched again on each attempt; when it is null, loginAuthoriz is
        // used and no token is sent.
        App.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        JSONObject data_json = new JSONObject();
        // Any exception while building the device details is swallowed, so the JSON may lack some
        // fields.
        try {
            data_json.put("type","android");
            data_json.put("model",Build.MODEL);
            data_json.put("brand",Build.BRAND);
            data_json.put("version",Build.VERSION.SDK);
            data_json.put("appversion",getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        }catch (Exception e){

        }
        String device_info = data_json.toString();

    // Language sent to the server: "chs" when the default locale's country is CN, otherwise "eng".
    String language = "eng";
    if (Locale.getDefault().getCountry().toLowerCase().equals("cn")) {
      language = "chs";
    }
    Call<ResponseResult> call;
    if(App.getDeviceToken()!=null) {
        Log.d(" Login", "with token");
        call = service.loginAuthorizDevice(username, password, language,device_info, App.getDeviceToken());
    }else{
        Log.d(" Login", "without token");
      call = service.loginAuthoriz(username, password, language, device_info);
    }
    // Stored before the response arrives, so restoreSavedLogin and setPasswordMode can prefill the
    // name even after a failed login.
    UserSession.getInstance().put("loginname", username);
    handleLoginResponse(call);
  }

  /**
   * An empty first field does nothing at all. Matching fields send loginSetPassword. Otherwise an
   * alert is shown; for example "abc" against "abd" gives the no-match alert.
   */
  private void setNewPassword() {
    String new_pwd = usernameText.getText().toString();
    if (new_pwd.length() >0) {
      if (new_pwd.equals(userpasswordText.getText().toString())) {
        Call<ResponseResult> call = App.getApiClient().getService().loginSetPassword(new_pwd);
          Log.d(" Set", "setPasswordAction: ");
        handleLoginResponse(call);
      } else {
        progressDialog.cancel();
        new AlertDialog.Builder(LoginActivity.this).setTitle(getString(R.string.password_no_match))
            .setPositiveButton("OK", null)
            .show();
      }
    }
  }

  /**
   * Shared by the login and set-password calls, so a set-password response takes the same path as
   * a login response.
   */
  private void handleLoginResponse(Call<ResponseResult> call) {
    progressDialog.show();
    call.enqueue(new retrofit2.Callback<ResponseResult>() {
      @Override public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
        // Success needs both a 2xx status and error_code 0; anything else goes to the error alert.
        if (response.isSuccessful() && response.body().getError_code() == 0) {
          if (response.body().getData().getUserInfo() != null) {
              saveUserRole(response.body().getData().getUserInfo());
          }
          // Without user info no role applies, so neither branch runs.
          if(response.body().getData().getUserInfo() != null && response.body().getData().getUserInfo().getIs_homebase_educator()==1) {
              // Educator: token, profile and network are saved at once; on a first login the form
              // switches to set-password mode and configurations are not loaded.
              Educator educator = response.body().getData().getEducator();
              saveEducator(educator);
              if (response.body().getData().getFirst_login()){
                  setPasswordMode(true);
                  progressDialog.cancel();
                  // The client is rebuilt after the token is stored, both here before returning
                  // and on the normal path below.
                  App.setApiClient(new LhApiClient(App.baseUrl));
                  return;
              }
          }else if(response.body().getData().getUserInfo() != null && (response.body().getData().getUserInfo().getIs_centre_parent()==1||response.body().getData().getUserInfo().getIs_homebase_parent()==1)){
              // Parent on first login: only the token is stored here; profile and network are
              // saved only when a response without first_login arrives.
              if (response.body().getData().getFirst_login()){
                  UserSession.getInstance().put("token", response.body().getData().getToken());
                  setPasswordMode(true);
                  progressDialog.cancel();
                  App.setApiClient(new LhApiClient(App.baseUrl));
                  return;
              }
              User user = response.body().getData().getUser();
              saveUser(user);
              if (response.body().getData().getChildren()!=null && !response.body().getData().getChildren().isEmpty()){
                  // Only the first child's network and city are kept.
                  Children children = response.body().getData().getChildren().get(0);
                  Network network = children.getNetwork();
                  saveNetwork(network);
                  saveCityId(String.valueOf(children.getM_city_id()));
              }
          }
          // Reached by every success that did not return early, including responses with no user
          // info or no matching role.
          App.setApiClient(new LhApiClient(App.baseUrl));
          loadConfigurations();


        } else {
          // The wrong-password message is the default; only the disallow marker changes it.
          int message = R.string.psw_wrong;
            try {
                // errorBody().string() can be read only once, so it is checked just for this one
                // marker. A 2xx answer with a non-zero error_code has no error body.
                if(response.errorBody() != null && response.errorBody().string().contains("Disallow educator.")){
                    message = R.string.disallow_educator;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
          progressDialog.cancel();
          new AlertDialog.Builder(LoginActivity.this).setTitle(message)
              .setPositiveButton("OK", null)
              .show();
        }
      }

      @Override public void onFailure(Call<ResponseResult> call, Throwable t) {
          progressDialog.cancel();
          // Shows the throwable's own message as a short toast.
          Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
          // A network failure clears the saved token.
          clearAuthorization();

      }
    });
  }

  /**
   * Called only after the version check passes. A remembered session with a non-empty token skips
   * the form and loads configurations; otherwise the form is shown with remember selected and the
   * last login name filled in.
   */
  private void restoreSavedLogin() {
    UserSession userSession = UserSession.getInstance();
    boolean isAutorized = userSession.isAuthorized();
    String token = userSession.getToken();
    if (isAutorized && !token.isEmpty()) {
        loadConfigurations();
    } else {
      progressDialog.cancel();
      setPasswordMode(false);
      remenberme.setSelected(true);
        remenberme.setBackgroundResource(R.drawable.remember_select);
        usernameText.setTransformationMethod(new PasswordMaskTransformation(false));
      userSession = UserSession.getInstance();
      usernameText.setText(userSession.getLoginName());
    }
  }


  /**
   * Checks role flags in the order home-based educator, centre parent, home-based parent and
   * stores the first match as "usertype"; if none is 1, the previous "usertype" stays.
   * "staffeducator" is true only when is_super_user is 1.
   */
  private void saveUserRole(UserInfo userInfo) {
      UserSession userSession = UserSession.getInstance();
      // A new login must not show the profile cached for the previous account.
      userSession.setEducator(null);
      userSession.setUser(null);
      if (userInfo.getIs_homebase_educator()==1){
          userSession.put("usertype",getString(R.string.user_type_educator));
      }else if(userInfo.getIs_centre_parent()==1){
          userSession.put("usertype",getString(R.string.user_type_centreparent));
      }else if(userInfo.getIs_homebase_parent()==1){
          userSession.put("usertype",getString(R.string.user_type_homeparent));
      }
      userSession.put("staffeducator",userInfo.getIs_super_user()==1?true:false);
  }
    /**
     * Token and city come from the educator record. "isauthorized" follows the remember button, so
     * with it unselected restoreSavedLogin shows the form at the next launch.
     */
    private void saveEducator(Educator educator) {
        Log.d(" educator", "saveUserInfo: ");
        UserSession userSession = UserSession.getInstance();
        if (remenberme.isSelected()) {
            userSession.put("isauthorized", true);
        } else {
            userSession.put("isauthorized", false);
        }
        userSession.put("username", educator.getContact_name());
        userSession.put("userid", educator.getId());
        saveCityId(String.valueOf(educator.getCity_id()));
        userSession.put("token", educator.getAuth_token());
        saveNetwork(educator.getNetwork());
    }
  /**
   * Like saveEducator but without city or network; handleLoginResponse saves those from the first
   * child instead.
   */
  private void saveUser(User user) {
    Log.d(" user", "saveUserInfo: ");
    UserSession userSession = UserSession.getInstance();
    if (remenberme.isSelected()) {
      userSession.put("isauthorized", true);
    } else {
      userSession.put("isauthorized", false);
    }
    userSession.put("username", user.getFirst_name());
    userSession.put("userid", user.getId());
    userSession.put("token", user.getAuth_token());
  }
  /**
   * Copies branding and module settings into the session. A missing template or contact is stored
   * as empty strings, which onResume treats as no custom background or colour.
   */
  private void saveNetwork(Network network) {
    UserSession userSession = UserSession.getInstance();
    userSession.put("applogo", network.getApp_logo());
      Log.d(" save info", "saveNetwork: "+network.getApp_logo());
    if (network.getApp_template()!=null) {
        userSession.put("appimage", network.getApp_template().getBackground_image());
        userSession.put("appbuttoncolor", network.getApp_template().getButton_color());
    }else{
        userSession.put("appimage", "");
        userSession.put("appbuttoncolor", "");
    }
    userSession.put("appmodules", network.getApp_modules());
    userSession.put("apppolicy", network.getApp_policy());
    userSession.put("appname", network.getDisplay_name());
    userSession.put("appnetworkid", String.valueOf(network.getId()));
    if(network.getApp_contact()!=null) {
        userSession.put("appcontact", network.getApp_contact().getContent());
    }else {
        userSession.put("appcontact", "");
    }
  }
  /**
   * Example: city id 12 arrives as "12" from String.valueOf on the int and is stored unchanged.
   */
  private void saveCityId(String cityId) {
    UserSession userSession = UserSession.getInstance();
    userSession.put("cityid", String.valueOf(cityId));
  }
  /**
   * Final step of every successful path; finish removes the login screen from the back stack.
   */
  private void openMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    if(progressDialog.isShowing()) {
      progressDialog.cancel();
    }
    finish();
  }

  /**
   * Compares the versionName as a float with the server version. Example: app "1.5" and server
   * "1.4" gives 1.5 >= 1.4, so login is restored; server "2.0" shows the upgrade dialog. Because
   * these are floats, "1.10" parses as 1.1, which is lower than "1.9".
   */
  private void checkAppVersion() throws PackageManager.NameNotFoundException {
    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    float appVersion = Float.parseFloat(pInfo.versionName);
    App.appVersion = appVersion;
    Map<String, String> para = new HashMap<>();
    // The boolean resource selects which platform string is sent to the server.
    if(getResources().getBoolean(R.bool.google_paly)) {
      para.put("platform", "Android.G");
    }else{
      para.put("platform", "Android");
    }

    App.getApiClient().getService().getSoftVersion(para).enqueue(new retrofit2.Callback<ResponseResult>() {

      @Override public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
        if (response.isSuccessful() && response.body().getError_code() == 0) {
          String version = response.body().getData().getVersion();
          // The upgrade URL is stored globally before the comparison, whatever its outcome.
          App.upgradeUrl = response.body().getData().getUpgrade_url();
          float version_number = Float.parseFloat(version);
          if (appVersion >= version_number) {
            restoreSavedLogin();
          } else {
            App.showUpgradeDialog(progressDialog,LoginActivity.this,version_number,version_number);
          }
        } else {
          response.code();
          if (progressDialog.isShowing()) {
            progressDialog.cancel();
          }
            Toast.makeText(LoginActivity.this,getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            // A failed version check also clears the stored authorization, so the next launch
            // shows the form even if the user chose to be remembered.
            clearAuthorization();
        }
      }

      @Override public void onFailure(Call<ResponseResult> call, Throwable t) {
        progressDialog.cancel();
        Toast.makeText(LoginActivity.this,getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
          clearAuthorization();
      }
    });
  }

 /**
  * Queues the configuration request from a new thread. On success the reject reasons, statuses and
  * milestone data go into DateFormatter statics, isLoaded is set and MainActivity opens; errors
  * cancel the dialog, show a toast and clear authorization.
  */
 private void loadConfigurations(){
     Thread download_config = new Thread(new Runnable() {
         @Override
         public void run() {
             App.getApiClient().getService().getConfigureations().enqueue(new retrofit2.Callback<ResponseResult>() {
                 @Override
                 public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                     if (response.isSuccessful() && response.body().getError_code() == 0) {
                         DateFormatter.rejectReasons = response.body().getData().getReject_reasons();
                         DateFormatter.timeSheetStatuses = response.body().getData().getTimesheet_statuses();
                         DateFormatter.visaStatuses = response.body().getData().getVisa_statuses();
                         DateFormatter.milestoneInfos = response.body().getData().getMilestoneInfos();
                         DateFormatter.milestoneCategories = response.body().getData().getMilestoneCategory();
                         DateFormatter.isLoaded = true;
                         openMainActivity();
                     } else {
                         progressDialog.cancel();
                         Toast.makeText(LoginActivity.this,getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                         clearAuthorization();
                     }
                 }

                 @Override
                 public void onFailure(Call<ResponseResult> call, Throwable t) {
                     progressDialog.cancel();
                     Toast.makeText(LoginActivity.this,getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                     clearAuthorization();
                 }
             });
         }
     });
     download_config.start();
 }


 /**
  * Resets only the flag and the token; the login name and branding stay, so the form can still
  * prefill the username.
  */
 private void clearAuthorization(){
     UserSession userSession = UserSession.getInstance();
     userSession.put("isauthorized", false);
     userSession.put("token", "");

 }
  /**
   * Switches labels between login and set-password; the forgot-password link shows only in login
   * mode.
   */
  private void setPasswordMode(final boolean isOn) {
    this.resetMode = isOn;
    enterPasswordText.setVisibility(isOn ? View.VISIBLE : View.GONE);
    forgotPasswordText.setVisibility(isOn ? View.GONE : View.VISIBLE);
    usernameText.setHint(isOn ? getString(R.string.new_password) : getString(R.string.username));
    userpasswordText.setHint(isOn ? getString(R.string.confirm_password) : getString(R.string.password));
    loginBtn.setText(isOn ? getString(R.string.submit) : getString(R.string.log_in));
    // Entering reset mode clears both fields and disables the button until both are filled again,
    // then asks the input method to show the keyboard.
    if (isOn) {
      usernameText.setText("");
      userpasswordText.setText("");
      loginBtn.setEnabled(false);
      loginBtn.setBackgroundColor(Color.parseColor("#c7c7c7"));

      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    } else{
        // Leaving reset mode puts the saved login name back in the first field.
        UserSession userSession = UserSession.getInstance();
        usernameText.setText(userSession.getLoginName());
    }
  }


}
