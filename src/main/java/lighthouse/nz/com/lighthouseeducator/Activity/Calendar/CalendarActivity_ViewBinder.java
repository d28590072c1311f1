/*
 * Hands the binding of CalendarActivity to CalendarActivityUnbinder, whose constructor does every
 * lookup and listener; the returned object undoes them.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalendarActivity_ViewBinder implements ViewBinder<CalendarActivity> {
  @Override public Unbinder bind(Finder finder, CalendarActivity target, Object source) {
    return new CalendarActivityUnbinder<>(target, finder, source);
  }
}
