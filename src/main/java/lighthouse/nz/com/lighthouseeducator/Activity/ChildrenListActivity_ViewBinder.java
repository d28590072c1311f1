/*
 * Implements ButterKnife's ViewBinder for ChildrenListActivity by returning a new
 * ChildrenListActivityBinding built from the target, finder and source.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildrenListActivity_ViewBinder implements ViewBinder<ChildrenListActivity> {
  @Override public Unbinder bind(Finder finder, ChildrenListActivity target, Object source) {
    return new ChildrenListActivityBinding<>(target, finder, source);
  }
}
