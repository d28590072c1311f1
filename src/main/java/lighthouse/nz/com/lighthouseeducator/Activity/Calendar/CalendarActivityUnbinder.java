/*
 * Binds CalendarActivity's header and calendar views by resource id and undoes that binding on
 * unbind. The constructor fills the five view fields and attaches debouncing click listeners that
 * call reback and rightAction. It keeps those two views so unbind can detach the listeners. unbind
 * clears every field and works only once; a second call throws IllegalStateException.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import lighthouse.nz.com.lighthouseeducator.R;

/**
 * Generic over subclasses of CalendarActivity, so the same bindings serve them.
 */
public class CalendarActivityUnbinder<T extends CalendarActivity> implements Unbinder {

  protected T target;

  private View backView;
  private View actionView;

  public CalendarActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;


    // The findRequired lookups throw when the id is missing from the layout, naming the field in
    // the message.
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'reback'");
    target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
    backView = view;
      // The debouncing listener ignores further clicks until it re-enables itself on the main
      // thread, so a quick double tap runs reback once.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.reback();

        }
      });



    view = finder.findRequiredView(source, R.id.header_action, "field 'rightButton' and method 'rightAction'");
    target.rightButton = finder.castView(view, R.id.header_action, "field 'rightButton'", TextView.class);
      actionView = view;
      actionView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.rightAction();

          }
      });




    target.widget = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.eventListView = finder.findRequiredViewAsType(source, R.id.event_list, "field 'eventListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTxt = null;
    target.backarrow = null;
    target.rightButton = null;
    target.widget = null;
    target.eventListView = null;
    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    // Clearing target is what makes the next unbind throw.
    this.target = null;
  }


  }
