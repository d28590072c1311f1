/*
 * Lets ButterKnife bind MapActivity by creating a MapActivityUnbinder, whose constructor does
 * every view lookup.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class MapActivity_ViewBinder implements butterknife.internal.ViewBinder<MapActivity> {
  @Override public Unbinder bind(Finder finder, MapActivity target, Object source) {
    return new MapActivityUnbinder<>(target, finder, source);
  }
}
