/*
 * Returns the ButterKnife Unbinder for a row's ViewCustomHolder by constructing
 * ChildrenItemCustomHolderBinding from the target holder, the finder and the source object passed
 * to bind.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildrenListActivity$ItemlistAdapter$ViewCustomHolder_ViewBinder implements ViewBinder<ChildrenListActivity.ItemlistAdapter.ViewCustomHolder> {
  @Override
  public Unbinder bind(Finder finder, ChildrenListActivity.ItemlistAdapter.ViewCustomHolder target,
      Object source) {
    return new ChildrenItemCustomHolderBinding<>(target, finder, source);
  }
}
