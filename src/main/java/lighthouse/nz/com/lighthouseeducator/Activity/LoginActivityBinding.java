/*
 * Binds the login screen to the activity: the inputs, buttons, background and logo images,
 * download progress views and version texts are stored in its fields. Edits in the username and
 * password fields call txtusernameChange and txtpswChange through text watchers. Four views call
 * isKeepLogin, SubmitLogin, FogotPassword and contactClick through debounced click listeners. The
 * binding keeps each watcher with its view and each clicked view, so unbind can remove exactly
 * what was added, null the activity's fields and refuse a second call.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View usernameTextView;
  /**
   * The watcher objects are stored because removeTextChangedListener only removes the same
   * instance that was added.
   */
  private TextWatcher usernameTextWatcher;
  private View userpasswordTextView;
  private TextWatcher userpasswordTextWatcher;
  private View remenbermeView;
  private View loginView;
  private View forgotPasswordTextView;
  /**
   * contactTextView is the only clickable view with no matching activity field, so this reference
   * is the one way unbind can reach it.
   */
  private View contactTextView;

  /**
   * Binds 13 activity fields, two text watchers and four click listeners. A missing id or a wrong
   * view class throws before the later views are bound.
   */
  public LoginActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.username_text, "field 'usernameText' and method 'txtusernameChange'");
    target.usernameText = finder.castView(view, R.id.username_text, "field 'usernameText'", EditText.class);
    usernameTextView = view;
    // Only onTextChanged forwards to the activity, and it passes none of its arguments, so the
    // handler must read the field itself to see the new text.
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextView also calls watchers when text is set from code, so setText on usernameText runs
        // this handler as well.
        target.txtusernameChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    // The password watcher works like the username one, forwarding only onTextChanged, to
    // txtpswChange. The cast to TextView holds because the view was already checked as an
    // EditText.
    view = finder.findRequiredView(source, R.id.userpassword_text, "field 'userpasswordText' and method 'txtpswChange'");
    target.userpasswordText = finder.castView(view, R.id.userpassword_text, "field 'userpasswordText'", EditText.class);
    userpasswordTextView = view;
    userpasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.txtpswChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(userpasswordTextWatcher);
    // The debounce flag is shared with the login button's listener, so a tap here and a tap on
    // login in the same moment are not both handled.
    view = finder.findRequiredView(source, R.id.remenberme, "field 'remenberme' and method 'isKeepLogin'");
    target.remenberme = finder.castView(view, R.id.remenberme, "field 'remenberme'", Button.class);
    remenbermeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.isKeepLogin();
      }
    });
    target.bgImage = finder.findRequiredViewAsType(source, R.id.login_bg_image, "field 'bgImage'", ImageView.class);
    target.lighthouseLogo = finder.findRequiredViewAsType(source, R.id.lighthouse_logo, "field 'lighthouseLogo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.login, "field 'loginBtn' and method 'SubmitLogin'");
    target.loginBtn = finder.castView(view, R.id.login, "field 'loginBtn'", Button.class);
    loginView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SubmitLogin();
      }
    });
    // The download percentage, progress bar and its layout are bound without listeners, so unbind
    // only nulls their fields.
    target.downPencentage = finder.findRequiredViewAsType(source, R.id.down_pencentage, "field 'downPencentage'", TextView.class);
    target.downPb = finder.findRequiredViewAsType(source, R.id.down_pb, "field 'downPb'", ProgressBar.class);
    target.downLy = finder.findRequiredViewAsType(source, R.id.down_ly, "field 'downLy'", LinearLayout.class);
    target.enterPasswordText = finder.findRequiredViewAsType(source, R.id.enterPasswordText, "field 'enterPasswordText'", TextView.class);
    view = finder.findRequiredView(source, R.id.forgotPasswordText, "field 'forgotPasswordText' and method 'FogotPassword'");
    target.forgotPasswordText = finder.castView(view, R.id.forgotPasswordText, "field 'forgotPasswordText'", TextView.class);
    forgotPasswordTextView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FogotPassword();
      }
    });
    target.versionText = finder.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    target.versionNo = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'versionNo'", TextView.class);
    // The text names only the method contactClick, since no field receives this view.
    view = finder.findRequiredView(source, R.id.contact_text, "method 'contactClick'");
    contactTextView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactClick();
      }
    });
  }

  /**
   * Reverses the constructor: nulls the 13 fields, removes both watchers, clears the four click
   * listeners, then clears target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameText = null;
    target.userpasswordText = null;
    target.remenberme = null;
    target.bgImage = null;
    target.lighthouseLogo = null;
    target.loginBtn = null;
    target.downPencentage = null;
    target.downPb = null;
    target.downLy = null;
    target.enterPasswordText = null;
    target.forgotPasswordText = null;
    target.versionText = null;
    target.versionNo = null;

    ((TextView) usernameTextView).removeTextChangedListener(usernameTextWatcher);
    // Dropped only after the removal above, which needs this same instance.
    usernameTextWatcher = null;
    usernameTextView = null;
    ((TextView) userpasswordTextView).removeTextChangedListener(userpasswordTextWatcher);
    userpasswordTextWatcher = null;
    userpasswordTextView = null;
    remenbermeView.setOnClickListener(null);
    remenbermeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgotPasswordTextView.setOnClickListener(null);
    forgotPasswordTextView = null;
    contactTextView.setOnClickListener(null);
    contactTextView = null;

    // Clearing target last makes any later unbind call throw at the guard.
    this.target = null;
  }
}
