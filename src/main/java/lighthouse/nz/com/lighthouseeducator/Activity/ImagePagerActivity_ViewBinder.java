/*
 * Returns an ImagePagerActivityBinding for the given target, finder and source as the Unbinder
 * ButterKnife uses for this activity.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePagerActivity_ViewBinder implements ViewBinder<ImagePagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagePagerActivity target, Object source) {
    return new ImagePagerActivityBinding<>(target, finder, source);
  }
}
