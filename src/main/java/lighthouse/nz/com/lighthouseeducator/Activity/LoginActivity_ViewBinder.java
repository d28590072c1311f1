/*
 * Gives Butter Knife the binder for LoginActivity, whose bind returns a new LoginActivityBinding
 * built from target, finder and source.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, final LoginActivity target, Object source) {
    return new LoginActivityBinding<>(target, finder, source);
  }
}
