/*
 * Returns an ImagesActivityBinding for the given target, finder and source as the Unbinder
 * ButterKnife uses here.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagesActivity_ViewBinder implements ViewBinder<ImagesActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagesActivity target, Object source) {
    return new ImagesActivityBinding<>(target, finder, source);
  }
}
