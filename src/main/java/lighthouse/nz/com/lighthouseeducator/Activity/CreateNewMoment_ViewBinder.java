/*
 * Implements ButterKnife's ViewBinder for CreateNewMoment by returning a new
 * CreateNewMomentBinding built from the target, finder and source.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateNewMoment_ViewBinder implements ViewBinder<CreateNewMoment> {
  @Override public Unbinder bind(Finder finder, CreateNewMoment target, Object source) {
    return new CreateNewMomentBinding<>(target, finder, source);
  }
}
