/*
 * Binds the map popup list's row holder by passing target, finder and source to a new
 * MapItemUnbinder and returning it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapActivity$myItemAdapter$ViewHolder_ViewBinder
  implements ViewBinder<MapActivity.myItemAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MapActivity.myItemAdapter.ViewHolder target, Object source)
  {
    return new MapItemUnbinder<>(target, finder, source);
  }
}
