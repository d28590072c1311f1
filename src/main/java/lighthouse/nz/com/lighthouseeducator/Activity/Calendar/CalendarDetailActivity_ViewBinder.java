/*
 * Hands the binding of CalendarDetailActivity to CalendarDetailActivityUnbinder, whose constructor
 * does every lookup and listener; the returned object undoes them.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalendarDetailActivity_ViewBinder implements ViewBinder<CalendarDetailActivity> {
  @Override public Unbinder bind(Finder finder, CalendarDetailActivity target, Object source) {
    return new CalendarDetailActivityUnbinder<>(target, finder, source);
  }
}
