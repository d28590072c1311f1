/*
 * Butter Knife view binder for the map popup list's ViewHolder: bind passes the target, finder and
 * source to a new NewMapItemUnbinder and returns it.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class NewMapActivity$myItemAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<NewMapActivity.myItemAdapter.ViewHolder> {
    @Override public Unbinder bind(Finder finder, NewMapActivity.myItemAdapter.ViewHolder target, Object source) {
        return new NewMapItemUnbinder<>(target, finder, source);
    }
}
