/*
 * Fills a contact list row holder's name, content and layout fields from the row view, and clears
 * them again on unbind. No listeners are attached, so unbinding only drops references.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ContactItemViewHolderUnbinder<T extends ContactUsActivity.myItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ContactItemViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.contactName = finder.findRequiredViewAsType(source, R.id.contact_item_name, "field 'contactName'", TextView.class);
    target.contactContent = finder.findRequiredViewAsType(source, R.id.contact_item_content, "field 'contactContent'", TextView.class);
    target.contactLayout = finder.findRequiredViewAsType(source, R.id.contact_item_layout, "field 'contactLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, since the first one nulls target on its way out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactName = null;
    target.contactContent = null;
    target.contactLayout = null;

    this.target = null;
  }
}
