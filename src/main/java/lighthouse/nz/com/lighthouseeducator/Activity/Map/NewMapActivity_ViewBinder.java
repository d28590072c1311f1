/*
 * Lets ButterKnife bind NewMapActivity by creating a NewMapActivityUnbinder, whose constructor
 * performs every view lookup.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class NewMapActivity_ViewBinder implements butterknife.internal.ViewBinder<NewMapActivity> {
  @Override public Unbinder bind(Finder finder, NewMapActivity target, Object source) {
    return new NewMapActivityUnbinder<>(target, finder, source);
  }
}
