/*
 * Shows the user's calendar events, fetched once from one of two server endpoints picked by user
 * type. After a successful load, allEvents feeds three things: upcomingEvents for the plain list
 * mode, weekEvents grouped by week-based year and week for calendar mode, and a background task
 * that marks each event's day on the calendar. Tapping a date copies that date's week into
 * shownEvents. The adapter and the click listener read shownEvents through the field on every
 * call, so a new adapter is set after each switch to make the list redraw. Future notice times get
 * alarms, and an event id passed in opens that event's detail screen.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import lighthouse.nz.com.lighthouseeducator.Activity.LoginActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Calendar.CalendarEvent;
import lighthouse.nz.com.lighthouseeducator.rest.model.Calendar.WeekEvent;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.service.AlarmReceiver;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;
import lighthouse.nz.com.lighthouseeducator.view.decorator.EventDayDecorator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for date taps and month paging on the calendar widget.
 */
public class CalendarActivity extends AppCompatActivity implements OnDateSelectedListener, OnMonthChangedListener {

    private final static DateFormat dateFormat = SimpleDateFormat.getDateInstance();

    private ProgressDialog progressDialog;
    /**
     * The full server list; it stays null until the first successful response, and every method
     * that loops over it runs from that response handler or after it.
     */
    private List<CalendarEvent> allEvents;
    /**
     * The list the adapter and click listener index into; it is set either to upcomingEvents or to
     * the list held by selectedWeek.
     */
    private List<CalendarEvent> shownEvents;
    /**
     * Events whose event time is later than the moment of the last load; each load replaces the
     * list instead of clearing it.
     */
    private List<CalendarEvent> upcomingEvents = new ArrayList<>();
    /**
     * One entry per week holding at least one event, in the order each week first appears in
     * allEvents.
     */
    private List<WeekEvent> weekEvents = new ArrayList<>();
    /**
     * The week whose events calendar mode lists; it is reset to an empty week on each regrouping
     * so it never points into a replaced list.
     */
    private WeekEvent selectedWeek;
    /**
     * True while the calendar widget is visible and the list shows the selected week; false hides
     * the widget and lists only upcomingEvents.
     */
    private boolean listMode;

    /**
     * Raw EVENTID extra from the launching intent; null when the activity is opened without it.
     */
    private String eventId;

    @BindView(R.id.header_back)
    ImageView backarrow;
    @BindView(R.id.header_action)
    TextView rightButton;
    @BindView(R.id.header_txt)
    TextView headerTxt;

    @BindView(R.id.calendarView)
    MaterialCalendarView widget;
    @BindView(R.id.event_list)
    ListView eventListView;

    @OnClick(R.id.header_back)
    public void reback(){
        finish();
    }

    /**
     * Flips between the two modes and points shownEvents at the matching list; the fresh adapter
     * forces the ListView to redraw with it.
     */
    @OnClick(R.id.header_action)
    public void rightAction(){

        listMode = !listMode;
        rightButton.setText(listMode ? R.string.list : R.string.grid);


        if(listMode){
            widget.setVisibility(View.VISIBLE);
            // Until events load, selectedWeek is the empty week that onCreate sets.
            shownEvents = selectedWeek.getEventList();
        }else{
            widget.setVisibility(View.GONE);
            shownEvents = upcomingEvents;
        }
        eventListView.setAdapter(new CalendarEventAdapter(this));
        eventListView.setOnItemClickListener(new EventClickListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        ButterKnife.bind(this);
        headerTxt.setText(getText(R.string.main_item_calendar));
        headerTxt.setVisibility(View.VISIBLE);
        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.list);
        rightButton.setVisibility(View.VISIBLE);

        // Starts in calendar mode, matching the list label set above.
        listMode = true;

        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);
        Calendar cal = Calendar.getInstance();
        widget.setSelectedDate(cal.getTime());
        widget.setSelectionColor(getResources().getColor(R.color.mainItemTimesheet));

        //Set range of dates that can be shown
        Calendar minDate = Calendar.getInstance();
        // The widget may page from the first day of last year to the last day of next year, three
        // whole calendar years; e.g. in year Y it spans Y-1 through Y+1.
        minDate.set(minDate.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(maxDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        widget.state()
                .edit()
                .setMinimumDate(minDate.getTime())
                .setMaximumDate(maxDate.getTime())
                .commit();

        // Read before loadEvents so openEventFromId can use it once the response arrives.
        eventId = getIntent().getStringExtra("EVENTID");
        selectedWeek = new WeekEvent();
        selectedWeek.setEventList(new ArrayList<CalendarEvent>());
        loadEvents();
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        selectedWeek = new WeekEvent();
        selectedWeek.setEventList(new ArrayList<CalendarEvent>());
        // The week and its week-based year are taken from the default-locale Calendar, the same
        // way groupEventsByWeek computes them. Both must use the same rule or the lookups miss.
        int year = date.getCalendar().getWeekYear();
        int week = date.getCalendar().get(Calendar.WEEK_OF_YEAR);
        // weekEvents stays empty until the first load succeeds, so every date then lists nothing.
        for(WeekEvent we : weekEvents){
            if(we.getYear() == year && we.getWeekOfYear() == week){
                selectedWeek = we;
                break;
            }
        }

        shownEvents = selectedWeek.getEventList();
        eventListView.setAdapter(new CalendarEventAdapter(this));
        eventListView.setOnItemClickListener(new EventClickListener());
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }

    /**
     * Builds the list of days to mark off the main thread, then adds them to the calendar as one
     * decorator.
     */
    private class LoadDaysTask extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            // The activity may be closing by the time the delay and parsing end; no decorator is
            // added then.
            if (isFinishing()) {
                return;
            }

            widget.addDecorator(new EventDayDecorator(
                    getResources().getColor(R.color.myPrimaryDarkColor),
                    calendarDays
            ));
        }

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {

            // 2s delay
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and the day list is still built.
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<CalendarDay> result = new ArrayList<>();
            // Each event adds its own day, so two events on one day add that day twice; an
            // event_at that fails to parse is logged and left out.
            for (CalendarEvent e : allEvents) {
                try {
                    calendar.setTime(sdf.parse(e.getEvent_at()));
                    result.add(CalendarDay.from(calendar));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Shows a progress dialog and requests the events. Centre parents get the centre endpoint,
     * every other user type the default one, and each final branch of both callbacks cancels the
     * dialog.
     */
    private void loadEvents(){
        UserSession session = UserSession.getInstance();

        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        LhService service = App.getApiClient().getService();
        Call<ResponseResult> call = service.getCalendarEvents();
        if(session.getUserType().equals(getString(R.string.user_type_centreparent))){
            call = service.getCentreCalendarEvents();
        }

        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // The version check runs for any successful body that carries an Android version,
                // whatever its error code; both version strings must parse as floats or parseFloat
                // throws NumberFormatException.
                if(response.isSuccessful() && response.body().getVersion_android()!=null)
                {
                    float currentVersionNum=Float.parseFloat(response.body().getVersion_android());
                    float currentVersionNumGoogle=Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog,  CalendarActivity.this, currentVersionNum, currentVersionNumGoogle);
                }
                // An unauthorised reply ends the session and goes back to login; CLEAR_TOP removes
                // any activities above an existing LoginActivity in the task.
                if (response.code() == 401){
                    progressDialog.cancel();
                    App.logout();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                // Only error code 0 counts as data; everything after it needs allEvents to be set
                // first.
                if (response.isSuccessful() && response.body().getError_code() == 0) {
                    allEvents = response.body().getData().getCalendarEvents();

                    // The upcoming list and week groups are rebuilt before openEventFromId, which
                    // may start the detail screen. The day task starts only after allEvents is
                    // set, because it reads the list on its own thread.
                    buildUpcomingList();
                    groupEventsByWeek();

                    new LoadDaysTask().executeOnExecutor(Executors.newSingleThreadExecutor());

                    scheduleReminders();

                    openEventFromId();

                    progressDialog.cancel();
                }else {
                    // Any other status and any non-zero error code share the same toast.
                    progressDialog.cancel();
                    int statusCode  = response.code();
                    Toast.makeText(CalendarActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(CalendarActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                return;

            }
        });
    }

    /**
     * Keeps the events whose event_at is strictly after the current time, e.g. an event an hour
     * from now is kept and one from an hour ago is dropped.
     */
    private void buildUpcomingList(){
        upcomingEvents = new ArrayList<>();
        for(CalendarEvent e : allEvents){
            Date eventDate = parseDate(e.getEvent_at(), "yyyy-MM-dd HH:mm:ss");
            if(eventDate.compareTo(Calendar.getInstance().getTime()) > 0){
                upcomingEvents.add(e);
            }
        }
        // In upcoming-only mode the field is pointed at the new list, so the adapter, which reads
        // the field, shows it at its next refresh.
        if(!listMode){
            shownEvents = upcomingEvents;
        }
    }

    /**
     * Groups allEvents by week-based year and week number, scanning the existing groups for each
     * event; e.g. two events three days apart in one week share one WeekEvent, while events in
     * different weeks each get their own.
     */
    private void groupEventsByWeek(){
        weekEvents = new ArrayList<>();
        for(CalendarEvent e : allEvents){
            Date eventDate = parseDate(e.getEvent_at(), "yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTime(eventDate);
            // The week-based year, so a 31 December in week 1 joins the first week of next year.
            int eventYear = c.getWeekYear();
            int week = c.get(Calendar.WEEK_OF_YEAR);
            boolean inList = false;

            for(WeekEvent we : weekEvents){
                if(we.getYear() == eventYear && we.getWeekOfYear() == week){
                    we.getEventList().add(e);
                    inList = true;
                }
            }
            //add new event to week list
            if(!inList){
                WeekEvent we = new WeekEvent();
                we.setYear(eventYear);
                we.setWeekOfYear(week);
                we.setEventList(new ArrayList<CalendarEvent>());
                we.getEventList().add(e);
                weekEvents.add(we);
            }
        }

        selectedWeek = new WeekEvent();
        selectedWeek.setEventList(new ArrayList<CalendarEvent>());
    }

    /**
     * Opens the detail of the event whose id matches the EVENTID extra, at most once per load. The
     * extra must be a decimal integer or Integer.parseInt throws NumberFormatException, and an id
     * with no match opens nothing.
     */
    private void openEventFromId(){
        if(eventId != null && eventId.length() > 0) {
            int id = Integer.parseInt(eventId);
            for (CalendarEvent e : allEvents) {
                if (e.getId() == id) {
                    openEventDetail(e);
                    break;
                }
            }
        }
    }

    /**
     * TIME is sent already formatted as dd/MM/yy HH:mm, and CalendarDetailActivity parses it back
     * with that same pattern, so the two patterns must change together. READ lets the detail
     * screen tell the server about unread events.
     */
    private void openEventDetail(CalendarEvent e){
        Intent intent = new Intent(this, CalendarDetailActivity.class);
        intent.putExtra("TITLE", e.getTitle());
        intent.putExtra("CONTENT", e.getContent());
        intent.putExtra("TIME", formatEventTime(e.getEvent_at(), "yyyy-MM-dd HH:mm:ss"));
        intent.putExtra("EVENTID", e.getId());
        intent.putExtra("READ", e.getRead());
        startActivity(intent);
    }

    /**
     * Sets one wakeup alarm at the notice time of each event whose notice_at is still in the
     * future, passing the title, formatted time and id to AlarmReceiver.
     */
    private void scheduleReminders(){
        for(CalendarEvent e : allEvents){
            Date noticeDate = parseDate(e.getNotice_at(), "yyyy-MM-dd HH:mm:ss");
            if(noticeDate.compareTo(Calendar.getInstance().getTime()) > 0) {
                Intent intent = new Intent(this, AlarmReceiver.class);
                intent.setAction("calendar");
                intent.setType("calendar");
                intent.setData(Uri.EMPTY);
                // The per-event category makes each Intent distinct under Intent.filterEquals, so
                // every event gets its own PendingIntent even with the shared request code 0. A
                // reload gets the same PendingIntent back, and AlarmManager.set then replaces that
                // event's earlier alarm instead of adding a second one.
                intent.addCategory("calendar" + String.valueOf(e.getId()));
                intent.setClass(this, AlarmReceiver.class);
                intent.putExtra("TITLE", e.getTitle());
                intent.putExtra("TIME", formatEventTime(e.getEvent_at(), "yyyy-MM-dd HH:mm:ss"));
                intent.putExtra("EVENTID", e.getId());

                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, noticeDate.getTime(), pendingIntent);
            }
        }
    }


    /**
     * Draws shownEvents by position and reads the outer field on every call, so pointing the field
     * at another list changes what it shows on the next refresh.
     */
    class CalendarEventAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        CalendarEventAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return shownEvents.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed here; the click listener reads shownEvents directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            EventViewHolder holder;
            // A recycled row keeps its holder in its tag, so the lookups run only when a row is
            // first inflated.
            if (convertView == null) {
                holder = new EventViewHolder();
                convertView = inflater.inflate(R.layout.event_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.event_item_name);
                holder.redPointView = (TextView) convertView.findViewById(R.id.event_item_redpoint);
                convertView.setTag(holder);
            } else {
                holder = (EventViewHolder) convertView.getTag();
            }

            CalendarEvent e = shownEvents.get(position);
            // Row text is the short time followed by the title, e.g. an event at 14:05 titled Trip
            // reads as its day/month, then 14:05 Trip.
            String listTitle = formatShortTime(e.getEvent_at(), "yyyy-MM-dd HH:mm:ss") + " " +  e.getTitle();
            holder.nameText.setText(listTitle);
            // Reset first, because a recycled row may still show the dot from another event.
            holder.redPointView.setVisibility(View.GONE);
            if(e.getRead() == 0){
                Date eventDate = parseDate(e.getEvent_at(), "yyyy-MM-dd HH:mm:ss");
                Date noticeDate = parseDate(e.getNotice_at(), "yyyy-MM-dd HH:mm:ss");
                Date now = Calendar.getInstance().getTime();
                // The dot marks an unread event whose notice time has passed but whose event time
                // has not; e.g. a notice an hour ago with the event in two hours shows it, while a
                // read or already past event does not.
                if(eventDate.compareTo(now) > 0 && noticeDate.compareTo(now) < 0){
                    holder.redPointView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        class EventViewHolder {
            TextView nameText;
            TextView redPointView;
        }
    }

    /**
     * The position maps into shownEvents, the same list the adapter draws from.
     */
    class EventClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CalendarEvent e = shownEvents.get(position);
            openEventDetail(e);
        }
    }

    /**
     * Parses with the default locale and time zone; the ParsePosition form returns null instead of
     * throwing when the text does not match, and text after a full match is ignored.
     */
    private Date parseDate(String dateString, String format) {
        if (dateString == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        Date stringDate = simpledateformat.parse(dateString, pos);
        return stringDate;
    }

    /**
     * Turns a server timestamp into dd/MM/yy HH:mm and drops the seconds; this output is the TIME
     * extra format the detail screen parses.
     */
    private String formatEventTime(String dateString, String format) {
        if (dateString == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        Date stringDate = simpledateformat.parse(dateString, pos);
        String time = android.text.format.DateFormat.format("dd/MM/yy HH:mm", stringDate).toString();
        return time;
    }

    /**
     * Same as formatEventTime but without the year, for list rows.
     */
    private String formatShortTime(String dateString, String format) {
        if (dateString == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        Date stringDate = simpledateformat.parse(dateString, pos);
        String time = android.text.format.DateFormat.format("dd/MM HH:mm", stringDate).toString();
        return time;
    }
}
