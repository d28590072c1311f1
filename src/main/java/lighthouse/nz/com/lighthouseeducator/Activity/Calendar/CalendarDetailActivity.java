/*
 * Shows one calendar event from the intent extras and, when opened for an unread event, tells the
 * server it was read. The add button copies the event into the device calendar. It parses the time
 * text back into millis and skips the insert when a device event already has the same title and
 * start. Otherwise it inserts the event into the first calendar the provider lists and attaches an
 * alert reminder. The time text must keep the dd/MM/yy HH:mm pattern that CalendarActivity writes,
 * or parsing fails.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarDetailActivity extends AppCompatActivity {

    /**
     * Filled from the intent in onCreate; rightAction relies on them being set.
     */
    private String eventTitle;
    private String eventContent;
    private String eventTime;
    private int eventId;
    @BindView(R.id.header_back)
    ImageView backarrow;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.event_title_txt)
    TextView eventTitleTxt;
    @BindView(R.id.event_time_txt)
    TextView eventTimeTxt;
    @BindView(R.id.event_content_txt)
    TextView eventContentTxt;
    @OnClick(R.id.header_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.add_calendar_txt)
    public void rightAction(){

        // Precision is to the minute only, because the time text has no seconds; e.g. a server
        // time of 14:05:30 starts at 14:05:00 here.
        Date eventDate = parseDate(eventTime, "dd/MM/yy HH:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(eventDate);
        long startMillis = c.getTimeInMillis();
        ContentResolver cr = getContentResolver();

        // This scans every calendar event for the same title and start millis, so pressing again
        // never adds a duplicate. It needs calendar read permission, and a null cursor would
        // throw. Device events without a title never match.
        Cursor cursor = cr.query(CalendarContract.Events.CONTENT_URI,null,null,null,null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            String calName = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            String calCurrent = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
            // DTSTART is compared as text against the millis value written in decimal.
            if(calName != null && calName.equals(eventTitle) && calCurrent.equals(String.valueOf(startMillis))){
                long calId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
                Log.d(" find", "rightAction: title " + calName + " id" + calId + " start" + calCurrent);
                cursor.close();
                new AlertDialog.Builder(this).setTitle(R.string.add_to_calendar_complete).setPositiveButton("OK", null).show();
                return;
            }
            cursor.moveToNext();
        }
        cursor.close();


        String calendarId = "";
        // The first row the provider returns becomes the target calendar; with no rows, calendarId
        // keeps its initial value.
        Cursor calCursor = cr.query(CalendarContract.Calendars.CONTENT_URI,null,null,null,null);
        if(calCursor.getCount() > 0){
            calCursor.moveToFirst();
            calendarId = calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
        calCursor.close();

        //add event
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startMillis);
        // DTEND equals DTSTART, which gives a zero-length event.
        values.put(CalendarContract.Events.DTEND, startMillis);
        values.put(CalendarContract.Events.TITLE, eventTitle);
        values.put(CalendarContract.Events.DESCRIPTION, eventContent);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // The calendar provider requires a time zone for non-recurring events; the device default
        // is also the zone parseDate used to build startMillis.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        // The returned row URI ends in the new event's id, which links the reminder to it.
        long eventID = Long.parseLong(uri.getLastPathSegment());
        Log.d(" ADD", "rightAction: " + eventID);

        ContentValues reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
        // The alert fires 30 minutes before the start.
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminderValues.put(CalendarContract.Reminders.MINUTES, 30);
        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);

        new AlertDialog.Builder(this).setTitle(R.string.add_to_calendar_complete).setPositiveButton("OK", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);

        ButterKnife.bind(this);
        headerTxt.setVisibility(View.VISIBLE);
        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);

        eventTitle = getIntent().getStringExtra("TITLE");
        eventContent = getIntent().getStringExtra("CONTENT");
        eventTime = getIntent().getStringExtra("TIME");
        // EVENTID defaults to 0 and READ to 1, so a missing READ extra counts as read and nothing
        // is sent.
        eventId = getIntent().getIntExtra("EVENTID", 0);
        int read = getIntent().getIntExtra("READ", 1);

        headerTxt.setText(eventTitle);
        eventTitleTxt.setText(eventTitle);
        eventTimeTxt.setText(eventTime);
        eventContentTxt.setText(eventContent);

        if(read == 0){
            markEventRead(eventId);
        }

    }

    /**
     * Both callbacks are empty, so the result and any failure leave the screen unchanged. The
     * centre endpoint is chosen by the same user-type test CalendarActivity uses when loading
     * events.
     */
    private void markEventRead(int id){

        UserSession session = UserSession.getInstance();

        LhService service = App.getApiClient().getService();
        Call<ResponseResult> call = service.sendReadCalendarEvent(String.valueOf(id));
        if(session.getUserType().equals(getString(R.string.user_type_centreparent))){
            call = service.sendCentreReadCalendarEvent(String.valueOf(id));
        }

        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {

            }
            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {

            }
        });
    }

    /**
     * Same parsing as in CalendarActivity: default locale and time zone, and null instead of an
     * exception when the text does not match.
     */
    private Date parseDate(String dateString, String format) {
        if (dateString == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        Date stringDate = simpledateformat.parse(dateString, pos);
        return stringDate;
    }
}
