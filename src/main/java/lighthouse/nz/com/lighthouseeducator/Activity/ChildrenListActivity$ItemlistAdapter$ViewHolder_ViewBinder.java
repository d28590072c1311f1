/*
 * Returns the ButterKnife Unbinder for a ViewHolder by constructing ChildrenItemHolderBinding from
 * the target holder, the finder and the source object passed to bind.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildrenListActivity$ItemlistAdapter$ViewHolder_ViewBinder implements ViewBinder<ChildrenListActivity.ItemlistAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChildrenListActivity.ItemlistAdapter.ViewHolder target,
      Object source) {
    return new ChildrenItemHolderBinding<>(target, finder, source);
  }
}
