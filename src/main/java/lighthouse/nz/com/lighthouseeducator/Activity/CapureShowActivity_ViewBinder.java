/*
 * Implements ButterKnife's ViewBinder for CapureShowActivity by returning a new
 * CapureShowActivityUnbinder built from the target, finder and source.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CapureShowActivity_ViewBinder implements ViewBinder<CapureShowActivity> {
  @Override public Unbinder bind(Finder finder, CapureShowActivity target, Object source) {
    return new CapureShowActivityUnbinder<>(target, finder, source);
  }
}
