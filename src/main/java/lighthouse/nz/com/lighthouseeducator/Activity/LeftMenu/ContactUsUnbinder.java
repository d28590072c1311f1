/*
 * Binds the contact-us screen's views into the activity: social links, header, version, scroll
 * view, contact list, free-phone numbers with their titles, and the company address and email
 * rows. Only the back arrow gets a listener, a debounced click that calls back on the activity. So
 * unbind clears that one listener and nulls every field it set. Every lookup is required, so a
 * layout missing any of these ids makes construction throw.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ContactUsUnbinder<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back arrow view only so its click listener can be removed in unbind.
   */
  private View headerBackView;

  public ContactUsUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.contactUsWechat = finder.findRequiredViewAsType(source, R.id.contact_us_wechat, "field 'contactUsWechat'", TextView.class);
    target.contactUsFacebook = finder.findRequiredViewAsType(source, R.id.contact_us_facebook, "field 'contactUsFacebook'", TextView.class);
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    // Found as a plain View first because it serves two bindings: the cast backarrow field and the
    // click handler.
    view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'back'");
    target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
    headerBackView = view;
    // Debounced, so a rapid double tap calls back only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.version = finder.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.contactList = finder.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
    target.freePhone1Txt = finder.findRequiredViewAsType(source, R.id.freePhone1, "field 'freePhone1Txt'", TextView.class);
    target.freePhone2Txt = finder.findRequiredViewAsType(source, R.id.freePhone2, "field 'freePhone2Txt'", TextView.class);
    target.freePhone3Txt = finder.findRequiredViewAsType(source, R.id.freePhone3, "field 'freePhone3Txt'", TextView.class);
    target.freePhone1Title = finder.findRequiredViewAsType(source, R.id.freePhone1title, "field 'freePhone1Title'", TextView.class);
    target.freePhone2Title = finder.findRequiredViewAsType(source, R.id.freePhone2title, "field 'freePhone2Title'", TextView.class);
    target.freePhone3Title = finder.findRequiredViewAsType(source, R.id.freePhone3title, "field 'freePhone3Title'", TextView.class);
    // The layout ids differ from the field names, for example rl_phone3 for freePhone3Row. The id
    // on the left is what the layout must contain.
    target.freePhone3Row = finder.findRequiredViewAsType(source, R.id.rl_phone3, "field 'freePhone3Row'", RelativeLayout.class);
    target.fackbookRow = finder.findRequiredViewAsType(source, R.id.ll_facebook_row, "field 'fackbookRow'", LinearLayout.class);
    target.companyAddressTxt = finder.findRequiredViewAsType(source, R.id.companyAddress, "field 'companyAddressTxt'", TextView.class);
    target.companyEmailTxt = finder.findRequiredViewAsType(source, R.id.companyEmail, "field 'companyEmailTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on any call after the first, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactUsWechat = null;
    target.contactUsFacebook = null;
    target.headerTxt = null;
    target.backarrow = null;
    target.version = null;
    target.scrollView = null;
    target.contactList = null;
    target.freePhone1Txt = null;
    target.freePhone2Txt = null;
    target.freePhone3Txt = null;
    target.freePhone1Title = null;
    target.freePhone2Title = null;
    target.freePhone3Title = null;
    target.freePhone3Row = null;
    target.fackbookRow = null;
    target.companyAddressTxt = null;
    target.companyEmailTxt = null;
    // Without this, the view would keep a listener that calls back into an activity the unbinder
    // has let go of.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
