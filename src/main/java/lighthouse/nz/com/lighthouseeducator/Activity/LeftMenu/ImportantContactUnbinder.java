/*
 * Binds the important-contacts screen: the header, an emergency number text, three hospital
 * blocks, and a company container with phone texts. The back arrow also serves as a click target
 * wired to reback through a debounced listener. unbind removes that listener, nulls each field it
 * set, then drops the activity.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ImportantContactUnbinder<T extends ImportantContactActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  public ImportantContactUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup feeds both the headerBack field and the click handler, so the view is fetched
    // once and then cast.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'reback'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reback();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    target.emergenyCallTxt = finder.findRequiredViewAsType(source, R.id.emergency_call_no, "field 'emergenyCallTxt'", TextView.class);
    target.defaultHospital = finder.findRequiredViewAsType(source, R.id.default_hospital, "field 'defaultHospital'", LinearLayout.class);
    target.wellingtonHospital = finder.findRequiredViewAsType(source, R.id.wellington_hospital, "field 'wellingtonHospital'", LinearLayout.class);
    target.hamiltonHospital = finder.findRequiredViewAsType(source, R.id.hamilton_hospital, "field 'hamiltonHospital'", LinearLayout.class);
    // The layout id lastLine is stored into companyContainer. Renaming either side means editing
    // this lookup.
    target.companyContainer = finder.findRequiredViewAsType(source, R.id.lastLine, "field 'companyContainer'", LinearLayout.class);
    target.companyPhoneTxt = finder.findRequiredViewAsType(source, R.id.companyPhone, "field 'companyPhoneTxt'", TextView.class);
    target.companyPhoneNumberTxt = finder.findRequiredViewAsType(source, R.id.companyPhoneNumber, "field 'companyPhoneNumberTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because target becomes null only at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBack = null;
    target.headerTxt = null;
    target.emergenyCallTxt = null;
    target.defaultHospital = null;
    target.wellingtonHospital = null;
    target.hamiltonHospital = null;
    target.companyContainer = null;
    target.companyPhoneTxt = null;
    target.companyPhoneNumberTxt = null;
    // The listener is cleared before the view reference is dropped, since that reference is needed
    // to reach the view.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
