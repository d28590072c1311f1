/*
 * Meets ButterKnife's ViewBinder contract for PortfolioListActivity by returning a new
 * PortfolioListBinder, built from target, finder and source, as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PortfolioListActivity_ViewBinder implements ViewBinder<PortfolioListActivity> {
  @Override
  public Unbinder bind(Finder finder, PortfolioListActivity target, Object source) {
    return new PortfolioListBinder<>(target, finder, source);
  }
}
