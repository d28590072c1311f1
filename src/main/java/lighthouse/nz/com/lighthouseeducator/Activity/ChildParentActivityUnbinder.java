/*
 * Fills the target activity's parent-contact text views and header views from the source, and
 * sends taps on the header back view to the target's back method. Each view is found by id through
 * the Finder. unbind nulls every field set here, removes the back listener and drops the target,
 * so it may run only once and only after construction.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ChildParentActivityUnbinder<T extends ChildParentActivity> implements Unbinder {
    private View backView;
    protected T target;

    public ChildParentActivityUnbinder(final T target, Finder finder, Object source) {

        this.target = target;
        target.fatherNameTxt = finder.findRequiredViewAsType(source, R.id.father_name_txt, "field 'fatherNameTxt'", TextView.class);
        target.motherNameTxt = finder.findRequiredViewAsType(source, R.id.mother_name_txt, "field 'motherNameTxt'", TextView.class);
        target.phoneNumberTxtF = finder.findRequiredViewAsType(source, R.id.phone_number_txt_f, "field 'phoneNumberTxtF'", TextView.class);
        target.emailTxtF = finder.findRequiredViewAsType(source, R.id.phone_email_txt_f, "field 'emailTxtF'", TextView.class);
        target.phoneNumberTxtM = finder.findRequiredViewAsType(source, R.id.phone_number_txt_m, "field 'phoneNumberTxtM'", TextView.class);
        target.emailTxtM = finder.findRequiredViewAsType(source, R.id.phone_email_txt_m, "field 'emailTxtM'", TextView.class);
        target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
        View view;
        // The header back view is looked up once and used for both the backarrow field and its
        // click listener.
        view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'back'");
        target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
        // Kept only so unbind can detach the listener it gets next.
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; repeating unbind throws instead of
    // reaching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fatherNameTxt = null;
    target.motherNameTxt = null;
    target.phoneNumberTxtF = null;
    target.emailTxtF = null;
    target.phoneNumberTxtM = null;
    target.emailTxtM = null;
    target.headerTxt = null;
    target.backarrow = null;
    // The listener is removed before the reference is dropped, otherwise the view would keep
    // calling back into a released target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
