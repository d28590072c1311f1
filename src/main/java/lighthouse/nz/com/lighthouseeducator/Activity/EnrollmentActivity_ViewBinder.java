/*
 * Returns an EnrollmentActivityBinding for the given target, finder and source as the Unbinder
 * ButterKnife uses for this activity.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnrollmentActivity_ViewBinder implements ViewBinder<EnrollmentActivity> {
  @Override
  public Unbinder bind(Finder finder, EnrollmentActivity target, Object source) {
    return new EnrollmentActivityBinding<>(target, finder, source);
  }
}
