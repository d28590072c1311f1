/*
 * Holds one week's key and that week's events through plain getters and setters. Nothing is
 * computed or checked, and eventList stays null until setEventList is called.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model.Calendar;

import java.util.List;

/**
 * The events of one week of one year, as the calendar groups them.
 */
public class WeekEvent {

    private int year;
    /**
     * This value only identifies a week together with year, because week numbers repeat every
     * year.
     */
    private int weekOfYear;
    private List<CalendarEvent> eventList;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public List<CalendarEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<CalendarEvent> eventList) {
        this.eventList = eventList;
    }
}
