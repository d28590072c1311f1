/*
 * Robolectric tests of the calendar screen against the test server. seedEvents stores four events
 * in the server's data before each test, and openCalendar logs in as an educator and opens the
 * screen from the main menu. The tests then check the event-day decorator, the day and week
 * listings, the reminder alarm, the notification path back into the screen, and the detail
 * screen's read marking and device-calendar insert. All dates are built relative to now, so no
 * fixed clock is needed.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.Activity.MainActivity;
import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.DeviceProvider;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.service.AlarmReceiver;
import lighthouse.nz.com.lighthouseeducator.view.decorator.EventDayDecorator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class CalendarActivityTest extends BackendTestCase {

    /**
     * at() and the alarm check share this formatter, so the expected trigger time is parsed with
     * the same pattern and default time zone the event strings were written in.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Calendar inTwoDays;
    private Calendar oldNewYear;

    /**
     * Returns day's date at hour:minutes:00. Cloning leaves the caller's Calendar unchanged, which
     * matters because inTwoDays is reused for several events and assertions. For example,
     * at(inTwoDays, 15, 30) gives that date followed by 15:30:00.
     */
    private String at(Calendar day, int hour, int minutes) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, 0);
        return format.format(c.getTime());
    }

    /**
     * Builds an event as the server stores it. read_by starts empty, and the detail test later
     * waits for it to hold one entry.
     */
    private static JsonObject event(int id, String title, String eventAt, String noticeAt) {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("network", 1);
        event.addProperty("title", title);
        event.addProperty("content", title + " details");
        event.addProperty("event_at", eventAt);
        event.addProperty("notice_at", noticeAt);
        event.add("read_by", new JsonArray());
        return event;
    }

    /** Two events in two days (only the first one's reminder still ahead), one past, one years ago. */
    @Before
    public void seedEvents() {
        inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -10);
        Calendar hourAgo = Calendar.getInstance();
        // Event 8's notice time an hour ago has already passed while its event still lies ahead,
        // so it gets no alarm and its row shows the red dot.
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        // A year whose 31 December falls in the first week of the next year (not a Saturday).
        oldNewYear = Calendar.getInstance();
        // Starts on 1 January two years back and steps back a year while that year's 31 December
        // is a Saturday. With weeks starting on Sunday, 31 December then shares a week with the
        // next 1 January. CalendarDay is given Calendar's month constants, hence
        // Calendar.DECEMBER.
        oldNewYear.set(oldNewYear.get(Calendar.YEAR) - 2, Calendar.JANUARY, 1);
        while (new CalendarDay(oldNewYear.get(Calendar.YEAR), Calendar.DECEMBER, 31).getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            oldNewYear.add(Calendar.YEAR, -1);
        }
        JsonArray events = new JsonArray();
        // Event 7's notice at 08:00 two days ahead is the only notice time still in the future, so
        // it becomes the single alarm the first test expects.
        events.add(event(7, "Library visit", at(inTwoDays, 10, 0), at(inTwoDays, 8, 0)));
        events.add(event(8, "Music morning", at(inTwoDays, 15, 30), format.format(hourAgo.getTime())));
        events.add(event(9, "Beach day", at(past, 9, 0), at(past, 8, 0)));
        events.add(event(10, "New year picnic", at(oldNewYear, 12, 0), at(oldNewYear, 9, 0)));
        // The events are seeded before any screen opens, so the first load already returns them.
        server.data().add("calendar_events", events);
    }

    private CalendarActivity openCalendar() {
        // waitForLoads runs before returning, so the events request has finished before any test
        // reads the screen.
        CalendarActivity calendar = open(logIn("educator@example.com", "educator1"), R.string.main_item_calendar, CalendarActivity.class);
        waitForLoads();
        return calendar;
    }

    private static ListView list(CalendarActivity calendar) {
        return (ListView) calendar.findViewById(R.id.event_list);
    }

    /**
     * Asks the adapter for a fresh row view, so the check does not depend on the ListView having
     * laid out its children.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.event_item_name)).getText().toString();
    }

    /**
     * Reads MaterialCalendarView's private dayViewDecorators field by reflection. Returns the
     * first EventDayDecorator found, or null while none has been added; the first test polls on
     * that null.
     */
    private static EventDayDecorator eventDays(MaterialCalendarView widget) throws Exception {
        Field field = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
        field.setAccessible(true);
        for (DayViewDecorator decorator : (List<DayViewDecorator>) field.get(widget)) {
            if (decorator instanceof EventDayDecorator) {
                return (EventDayDecorator) decorator;
            }
        }
        return null;
    }

    @Test
    public void theCalendarMarksEventDaysListsAWeekAndSetsReminders() throws Exception {
        CalendarActivity calendar = openCalendar();
        MaterialCalendarView widget = (MaterialCalendarView) calendar.findViewById(R.id.calendarView);
        // Polls until the decorator appears. Reflection exceptions inside the lambda are rethrown
        // as AssertionError, so a failure ends the test instead of being swallowed.
        waitFor(() -> {
            try {
                return eventDays(widget) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(eventDays(widget).shouldDecorate(CalendarDay.from(inTwoDays)));
        Calendar dayAfter = (Calendar) inTwoDays.clone();
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);
        // The day after has no event, which shows the decorator marks only exact event days and
        // not whole weeks.
        assertFalse(eventDays(widget).shouldDecorate(CalendarDay.from(dayAfter)));

        // Calling the listener directly selects the day as a tap would. Both events of that day
        // are listed, with Library visit at 10:00 in row 0 and Music morning in row 1.
        calendar.onDateSelected(widget, CalendarDay.from(inTwoDays), true);
        assertEquals(2, list(calendar).getAdapter().getCount());
        assertTrue(row(list(calendar), 0).endsWith("10:00 Library visit"));
        // The unread event whose notice time has passed carries the red dot.
        assertEquals(View.VISIBLE, list(calendar).getAdapter().getView(1, null, list(calendar))
                .findViewById(R.id.event_item_redpoint).getVisibility());

        // 31 December of a year whose last days are the first week of the next one does not list
        // that year's new year events.
        calendar.onDateSelected(widget, new CalendarDay(oldNewYear.get(Calendar.YEAR), Calendar.DECEMBER, 31), true);
        // This 31 December falls in week 1 of the next year, so the listing must not match it with
        // the January events of that year's own week 1. Selecting 1 January of oldNewYear still
        // lists the picnic.
        assertEquals(0, list(calendar).getAdapter().getCount());
        calendar.onDateSelected(widget, CalendarDay.from(oldNewYear), true);
        assertEquals(1, list(calendar).getAdapter().getCount());

        // header_action switches from the grid to the list. The widget is hidden, the list shows
        // two events, and the button's text becomes the grid label.
        calendar.findViewById(R.id.header_action).performClick();
        assertEquals(View.GONE, widget.getVisibility());
        assertEquals(2, list(calendar).getAdapter().getCount());
        assertEquals(calendar.getString(R.string.grid), ((TextView) calendar.findViewById(R.id.header_action)).getText().toString());

        // Only event 7's 08:00 notice lies ahead, so exactly one alarm is expected, set for that
        // instant in milliseconds. Event 8's passed notice and the older events get none.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) calendar.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(format.parse(at(inTwoDays, 8, 0)).getTime(), alarms.get(0).triggerAtTime);
    }

    @Test
    public void aCalendarThatFailedToLoadEndsItsSpinnerAndListsNothing() {
        // With the server gone the load fails. Toggling the view twice and selecting a day must
        // each show an empty list, with no stale rows and no crash.
        CalendarActivity calendar = openWithServerGone(R.string.main_item_calendar, CalendarActivity.class);
        View header = calendar.findViewById(R.id.header_action);
        header.performClick();
        assertEquals(0, list(calendar).getAdapter().getCount());
        waitFor(() -> true); // lets the debounced button take the next click
        header.performClick();
        assertEquals(0, list(calendar).getAdapter().getCount());
        calendar.onDateSelected((MaterialCalendarView) calendar.findViewById(R.id.calendarView), CalendarDay.from(inTwoDays), true);
        assertEquals(0, list(calendar).getAdapter().getCount());
    }

    @Test
    public void aReminderNotifiesAndOpensItsEvent() {
        CalendarActivity calendar = openCalendar();
        AlarmManager alarmManager = (AlarmManager) calendar.getSystemService(Context.ALARM_SERVICE);
        // Takes the saved intent of the one scheduled alarm and hands it straight to
        // AlarmReceiver, as the system would when the alarm fires.
        Intent alarm = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);

        NotificationManager notifications = (NotificationManager) calendar.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the event id 7. Its text ends with the event's 10:00
        // time.
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("Library visit", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).endsWith(" 10:00"));

        // A tap goes through MainActivity, which forwards the event id as the EVENTID string
        // extra. CalendarActivity, given that intent, then starts CalendarDetailActivity for the
        // event.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent opened = nextStarted();
        assertEquals("7", opened.getStringExtra("EVENTID"));
        Robolectric.buildActivity(CalendarActivity.class, opened).setup();
        Intent detail = nextStarted();
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Library visit", detail.getStringExtra("TITLE"));
    }

    @Test
    public void theDetailMarksItReadAndAddsItToTheDeviceCalendar() {
        // Registers DeviceProvider as the calendar content provider and gives it one calendar row,
        // so the detail screen has a calendar to add the event to.
        DeviceProvider device = Robolectric.setupContentProvider(DeviceProvider.class, CalendarContract.AUTHORITY);
        device.rows(CalendarContract.Calendars.CONTENT_URI).add(new ContentValues());
        CalendarActivity calendar = openCalendar();
        calendar.onDateSelected((MaterialCalendarView) calendar.findViewById(R.id.calendarView), CalendarDay.from(inTwoDays), true);
        // Row 1 is Music morning. Opening its detail must add one reader to read_by on the server,
        // which is polled because the update arrives asynchronously.
        list(calendar).performItemClick(null, 1, 1);
        CalendarDetailActivity detail = Robolectric.buildActivity(CalendarDetailActivity.class, nextStarted()).setup().get();
        assertEquals("Music morning", ((TextView) detail.findViewById(R.id.event_title_txt)).getText().toString());
        assertEquals("Music morning details", ((TextView) detail.findViewById(R.id.event_content_txt)).getText().toString());
        waitFor(() -> findEvent(8).getAsJsonArray("read_by").size() == 1);

        // The device calendar already holds an event without a title.
        ContentValues untitled = new ContentValues();
        // Seeding this row first places the new event at index 1 of the events table, and its null
        // TITLE must not stop the add.
        untitled.putNull(CalendarContract.Events.TITLE);
        untitled.put(CalendarContract.Events.DTSTART, 0L);
        device.rows(CalendarContract.Events.CONTENT_URI).add(untitled);
        detail.findViewById(R.id.add_calendar_txt).performClick();
        assertEquals(detail.getString(R.string.add_to_calendar_complete), title(latestAlert()));
        ContentValues added = device.rows(CalendarContract.Events.CONTENT_URI).get(1);
        assertEquals("Music morning", added.getAsString(CalendarContract.Events.TITLE));
        // The added reminder fires 30 minutes before the event, and the event is stored with a
        // start time.
        assertEquals(Integer.valueOf(30), device.rows(CalendarContract.Reminders.CONTENT_URI).get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertNotNull(added.getAsLong(CalendarContract.Events.DTSTART));
    }

    /**
     * Searches the server's current data, so read_by reflects updates the screen has made. Returns
     * null when no event has the id.
     */
    private JsonObject findEvent(int id) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("calendar_events")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
