/*
 * Implements the widget's decorator contract: shouldDecorate is asked about each day, and decorate
 * styles the days that answered true, here with a dot of radius 5.
 */
package lighthouse.nz.com.lighthouseeducator.view.decorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Puts a dot in the given colour under each day that has an event.
 */
public class EventDayDecorator implements DayViewDecorator {

    private final int color;
    private final HashSet<CalendarDay> dates;

    public EventDayDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copies the dates into a hash set, so duplicates collapse and later changes to the
        // caller's collection are not seen. contains relies on CalendarDay's equality of year,
        // month and day.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, color));
    }
}
