/*
 * Binds a PoliceActivity by creating a PoliceUnbinder, whose constructor does every lookup and is
 * returned to undo them later.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class PoliceActivity_ViewBinder implements butterknife.internal.ViewBinder<PoliceActivity> {
  @Override public Unbinder bind(Finder finder, PoliceActivity target, Object source) {
    return new PoliceUnbinder<>(target, finder, source);
  }
}
