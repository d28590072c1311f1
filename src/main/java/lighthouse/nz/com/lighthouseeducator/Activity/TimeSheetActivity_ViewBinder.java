/*
 * Hands ButterKnife a new TimeSheetBinder for the target, finder and source, returned as the
 * Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind TimeSheetActivity through TimeSheetBinder.
 */
public final class TimeSheetActivity_ViewBinder implements ViewBinder<TimeSheetActivity> {
  /**
   * Each call builds a fresh binder, so each bind gets its own Unbinder.
   */
  @Override
  public Unbinder bind(Finder finder, TimeSheetActivity target, Object source) {
    return new TimeSheetBinder<>(target, finder, source);
  }
}
