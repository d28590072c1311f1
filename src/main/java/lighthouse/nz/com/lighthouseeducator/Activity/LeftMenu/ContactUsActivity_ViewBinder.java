/*
 * Binds ContactUsActivity by passing the target, finder and source to a new ContactUsUnbinder and
 * returning it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactUsActivity_ViewBinder implements ViewBinder<ContactUsActivity> {
    @Override
    public Unbinder bind(Finder finder, ContactUsActivity target, Object source) {
        return new ContactUsUnbinder<>(target, finder, source);
    }
}
