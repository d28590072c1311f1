/*
 * Implements ButterKnife's ViewBinder for ChildParentActivity by returning a new
 * ChildParentActivityUnbinder built from the target, finder and source.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildParentActivity_ViewBinder implements ViewBinder<ChildParentActivity> {
  @Override public Unbinder bind(Finder finder, ChildParentActivity target, Object source) {
    return new ChildParentActivityUnbinder<>(target, finder, source);
  }
}
