/*
 * Looks up the change-password screen's views on the given source, stores them in the activity's
 * fields, and connects the back arrow, the three password boxes and the change button to activity
 * methods. The constructor does all of the binding at once and unbind undoes it, so each instance
 * serves one bind followed by at most one unbind. Typed text flows from each EditText through its
 * own TextWatcher to onTextChanged1, onTextChanged2 or onTextChanged3. Clicks reach back and
 * changeAction through debouncing listeners.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ChangePasswordUnbinder<T extends ChangePasswordActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * The raw back arrow view, kept only so unbind can clear its click listener.
   */
  private View headerBackView;

  private View oldPasswordView;

  /**
   * Kept so unbind can remove this exact watcher, because removeTextChangedListener only detaches
   * the instance that was added.
   */
  private TextWatcher oldPasswordTextWatcher;

  private View newPasswordView;

  private TextWatcher newPasswordTextWatcher;

  private View confirmPasswordView;

  private TextWatcher confirmPasswordTextWatcher;

  private View changeButtonView;

  public ChangePasswordUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    // The description names both the field and the method, so the error raised when the view is
    // missing lists every binding that depends on it. findRequiredView throws rather than
    // returning null.
    view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'back'");
    target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
    headerBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives right after the first,
    // so back runs once for a quick double tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.oldPassword, "field 'oldPassword' and method 'onTextChanged1'");
    target.oldPassword = finder.castView(view, R.id.oldPassword, "field 'oldPassword'", EditText.class);
    oldPasswordView = view;
    // Only onTextChanged forwards anything, and it passes just the new text. The before-change and
    // after-change callbacks are empty. It fires on every edit, including setText calls made by
    // the activity.
    oldPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged1(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(oldPasswordTextWatcher);
    // Same pattern as the old-password box, reporting to onTextChanged2.
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword' and method 'onTextChanged2'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'", EditText.class);
    newPasswordView = view;
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged2(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    view = finder.findRequiredView(source, R.id.confirmPassword, "field 'confirmPassword' and method 'onTextChanged3'");
    target.confirmPassword = finder.castView(view, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    confirmPasswordView = view;
    confirmPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged3(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);
    // The button's clicks go to changeAction. The listener is set on the found view, which is the
    // same object cast into changeButton.
    view = finder.findRequiredView(source, R.id.changeButton, "field 'changeButton' and method 'changeAction'");
    target.changeButton = finder.castView(view, R.id.changeButton, "field 'changeButton'", Button.class);
    changeButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTxt = null;
    target.backarrow = null;
    // Clearing the listener stops later clicks from calling back into an activity whose fields are
    // now null.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    ((TextView) oldPasswordView).removeTextChangedListener(oldPasswordTextWatcher);
    // The watcher is removed through the saved view before either reference is dropped. Reversing
    // that order would leave nothing to call removeTextChangedListener on.
    oldPasswordTextWatcher = null;
    oldPasswordView = null;
    target.oldPassword = null;
    ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordView = null;
    target.newPassword = null;
    ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordTextWatcher);
    confirmPasswordTextWatcher = null;
    confirmPasswordView = null;
    target.confirmPassword = null;
    changeButtonView.setOnClickListener(null);
    changeButtonView = null;

    // Cleared last, so the null check at the top of this method refuses any later call.
    this.target = null;
  }
}
