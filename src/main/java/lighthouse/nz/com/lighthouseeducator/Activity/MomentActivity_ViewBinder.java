/*
 * Supplies ButterKnife's binder for MomentActivity: bind passes the activity, the finder and the
 * source to a new MomentActivityBinder and returns it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MomentActivity_ViewBinder implements ViewBinder<MomentActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MomentActivity target, Object source) {
    return new MomentActivityBinder<>(target, finder, source);
  }
}
