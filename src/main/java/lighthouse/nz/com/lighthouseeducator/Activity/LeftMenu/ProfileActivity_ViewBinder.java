/*
 * Binds a ProfileActivity by constructing a ProfileUnbinder, which performs every view lookup and
 * is returned so the caller can release the bindings later.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ProfileActivity_ViewBinder implements butterknife.internal.ViewBinder<ProfileActivity> {
  @Override public Unbinder bind(Finder finder, ProfileActivity target, Object source) {
    return new ProfileUnbinder<>(target, finder, source);
  }
}
