/*
 * Binds CalendarDetailActivity's header and three event text views by id. Clicks on the back arrow
 * and the add-to-calendar view go through debouncing listeners to back and rightAction. Only those
 * two clickable views are kept, so unbind can detach their listeners after clearing the target's
 * fields; a second unbind throws IllegalStateException.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class CalendarDetailActivityUnbinder<T extends CalendarDetailActivity> implements Unbinder {

  protected T target;

  private View backView;
  private View addCalendarView;

  public CalendarDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;


    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'back'");
    target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
      backView = view;
      // Debouncing keeps a quick double tap from calling back twice.
      backView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.back();

          }
      });


    target.eventTitleTxt = finder.findRequiredViewAsType(source, R.id.event_title_txt, "field 'eventTitleTxt'", TextView.class);
    target.eventTimeTxt = finder.findRequiredViewAsType(source, R.id.event_time_txt, "field 'eventTimeTxt'", TextView.class);
    target.eventContentTxt = finder.findRequiredViewAsType(source, R.id.event_content_txt, "field 'eventContentTxt'", TextView.class);


    // The add view is bound only for its click, so the target has no field for it and it is
    // reached only through addCalendarView.
    view = finder.findRequiredView(source, R.id.add_calendar_txt, "method 'rightAction'");
    addCalendarView = view;
      addCalendarView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rightAction();

          }
      });

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTxt = null;
    target.backarrow = null;
    target.eventTitleTxt = null;
    target.eventTimeTxt = null;
    target.eventContentTxt = null;
    backView.setOnClickListener(null);
    backView = null;
    addCalendarView.setOnClickListener(null);
    addCalendarView = null;

    // Clearing target is what makes a second unbind throw.
    this.target = null;
  }


  }
