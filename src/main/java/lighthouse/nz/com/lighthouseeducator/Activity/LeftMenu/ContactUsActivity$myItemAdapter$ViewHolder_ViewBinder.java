/*
 * Binding entry point for ContactUsActivity's row ViewHolder. It passes the holder, finder and row
 * view to a new ContactItemViewHolderUnbinder and returns it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactUsActivity$myItemAdapter$ViewHolder_ViewBinder implements ViewBinder<ContactUsActivity.myItemAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ContactUsActivity.myItemAdapter.ViewHolder target, Object source) {
        return new ContactItemViewHolderUnbinder<>(target, finder, source);
    }
}
