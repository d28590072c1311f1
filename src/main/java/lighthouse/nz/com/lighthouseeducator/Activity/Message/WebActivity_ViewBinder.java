package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class WebActivity_ViewBinder implements butterknife.internal.ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(final Finder finder, final WebActivity target, Object source) {
    return new WebUnbinder<>(target, finder, source);
  }
}
