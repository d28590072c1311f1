/*
 * Binds ChangePasswordActivity by passing the target, finder and source to a new
 * ChangePasswordUnbinder and returning it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, ChangePasswordActivity target, Object source) {
        return new ChangePasswordUnbinder<>(target, finder, source);
    }
}
