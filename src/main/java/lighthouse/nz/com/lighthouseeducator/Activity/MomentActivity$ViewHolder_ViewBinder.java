/*
 * Supplies ButterKnife's binder for MomentActivity.ViewHolder: bind passes the holder, the finder
 * and the row view to a new MomentItemBinder and returns it as the Unbinder that releases those
 * bindings.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MomentActivity$ViewHolder_ViewBinder
  implements ViewBinder<MomentActivity.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MomentActivity.ViewHolder target, Object source) {
    return new MomentItemBinder<>(target, finder, source);
  }
}
