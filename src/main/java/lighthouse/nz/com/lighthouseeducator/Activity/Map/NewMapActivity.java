/*
 * Shows one child's learning journey as markers on a tall tiled path map. onCreate sets up the
 * TileView and then requests the child's events. A successful answer does three things: it fills
 * the week buttons (entry i dated 7·i days after enrolment) with moments, portfolios and visit
 * notes; it places activity events into slots read from the mapevent.json asset; and it scrolls to
 * the last week button. Every marker view is kept in overlayViews so that pinch gestures rescale
 * them all together. Tapping a week button opens a popup list whose adapter and click listener use
 * the same index split over the selected button's lists, and tapping an activity marker opens its
 * images.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qozix.tileview.TileView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import lighthouse.nz.com.lighthouseeducator.Activity.ImagePagerActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.ImagesActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.LoginActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.Message.WebActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.NoteDetailActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ActivityEvent;
import lighthouse.nz.com.lighthouseeducator.rest.model.Children;
import lighthouse.nz.com.lighthouseeducator.rest.model.ImagesPage;
import lighthouse.nz.com.lighthouseeducator.rest.model.Map.JourneyBtnInfo;
import lighthouse.nz.com.lighthouseeducator.rest.model.Map.JourneyDate;
import lighthouse.nz.com.lighthouseeducator.rest.model.Map.JourneyImageButton;
import lighthouse.nz.com.lighthouseeducator.rest.model.Map.MapGroups;
import lighthouse.nz.com.lighthouseeducator.rest.model.Moments;
import lighthouse.nz.com.lighthouseeducator.rest.model.Portfolio;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.model.VisitNote;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMapActivity extends AppCompatActivity {

        @BindView(R.id.tileView)
        TileView tileView;
        @BindView(R.id.popup_close)
        ImageButton popupClose;
        @BindView(R.id.popup_view)
        RelativeLayout popupView;
        @BindView(R.id.popup_item_list)
        ListView popupList;
        @BindView(R.id.header_txt)
        TextView headerTxt;
        @BindView(R.id.header_back)
        ImageView backarrow;

        private ProgressDialog progressDialog;
        private int childId;
        private List<Portfolio> portfolios;
        private List<VisitNote> notes;
        private List<Moments> moments;
        private List<ActivityEvent> events;
        private Children child;
        /**
         * Flat list of every event slot from all map groups, in file order; openActivityImages
         * searches it by eventid.
         */
        private List<MapGroups.GroupsBean.EventsBean> groupEvents;

        /**
         * Every marker view added to the map, rescaled together by updateOverlayScale; it stays
         * null until a successful events response, so touches that arrive earlier change nothing.
         */
        private List<View> overlayViews;
        private String enrolledDate;
        /**
         * One entry per week button; its list index equals the journey id, and showPopup maps a
         * button id back to that index by subtracting 1.
         */
        private ArrayList<JourneyBtnInfo> journeyBtnInfos;
        private MapGroups mapGroups;
        /**
         * Multiplier used to turn button and slot coordinates into layout margins, set in
         * placeJourneyButtons as screenWidth / 1280.
         */
        private float widthRatio;
        private int doubledWidth;
        private int screenWidth;
        /**
         * The week button whose popup is open; set by showPopup and read by the adapter and the
         * item click listener.
         */
        private JourneyBtnInfo selectedBtnInfo;

        /**
         * Map coordinates of the most recently placed week button, overwritten for each button, so
         * after placement they hold the last one and scrollToSavedPosition centres on it.
         */
        private int scrollX;
        private int scrollY;
        /**
         * Side length of a week marker in pixels; activity markers use three times this.
         */
        private int markerSize;
        private int mapWidth, mapHeight;
        /**
         * Factor from journey and slot coordinates to map pixels: x 640 gives 480, which is 0.5 of
         * the 960-pixel map width.
         */
        private float mapScale;
        private Call<ResponseResult> careCall;

        /**
         * Index 0 repeats m01 so that a parsed month number 1–12 indexes the array directly: month
         * "03" gives index 3 and m03.
         */
        private int[] monthStringIds =
                {R.string.m01, R.string.m01, R.string.m02, R.string.m03, R.string.m04, R.string.m05, R.string.m06, R.string.m07, R.string.m08, R.string.m09, R.string.m10, R.string.m11, R.string.m12};


        @OnClick(R.id.header_back)
        public void back() {
            finish();
        }
        @OnClick(R.id.popup_close)
        public void pclose() {
            hidePopup();
        }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_map);

        ButterKnife.bind(this);

        // Hide popup
        popupView.setVisibility(View.GONE);

        // With no extra the id defaults to 0, and that value is still sent to the server.
        childId = getIntent().getIntExtra("CHILD_ID", 0);

        headerTxt.setText(getIntent().getStringExtra("CHILD_NAME"));
        headerTxt.setVisibility(View.VISIBLE);
        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);

        // let the TileView save and restore its state
        tileView.setSaveEnabled(true);
        // Lets the user zoom between 0 and 3; setShouldLoopScale(false) below stops the zoom from
        // wrapping back at the limits.
        tileView.setScaleLimits(0, 3);

        // Full map size in pixels at scale 1; marker positions are divided by these to get the 0–1
        // fractions that defineBounds sets up.
        mapWidth = 960;
        mapHeight = 6520;
        mapScale = 0.75F;
        tileView.setSize(mapWidth, mapHeight);
        // The two %d placeholders take the tile's column and row; tiles from the 1000 folder serve
        // full scale and those from the 250 folder serve quarter scale.
        tileView.addDetailLevel(1F, "tiles/path/1000/%d_%d.png");
        tileView.addDetailLevel(.25F, "tiles/path/250/%d_%d.png");
        tileView.setScale(2);
        // With bounds 0..1 on both axes, addMarker and scrollToAndCenter take positions as
        // fractions of the map width and height.
        tileView.defineBounds(0.0, 0.0, 1.0, 1.0);

        // set markers' alignment relative to the positions specified
        tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
        // The anchor of -0.5 on each axis set just above centres each marker on its point rather
        // than hanging it from its top-left corner.
        tileView.setShouldRenderWhilePanning(true);
        tileView.setShouldLoopScale(false);

        // get screen width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A 1080-pixel-wide screen gives doubledWidth 2160, so markerSize below becomes
        // (int)(64.8) = 64.
        doubledWidth = 2 * metrics.widthPixels;

        markerSize = (int)(doubledWidth * 0.03);

        // Map setup must come first, because the response handler adds markers to the TileView.
        loadChildEvents();

    }

    /**
     * Passes every touch on to the normal dispatch, and only looks at the moment a second finger
     * lifts to bring the overlay sizes into line with the new zoom.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            // ACTION_POINTER_UP fires when a non-primary finger lifts, which typically ends a
            // pinch; the masked action is compared so that the pointer index bits don't hide it.
            case MotionEvent.ACTION_POINTER_UP:
                Log.d("Text","dispatchTouchEvent: "+tileView.getDetailLevelManager().getScale());
                updateOverlayScale();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Overlays are scaled to half the detail-level scale, so a reported scale of 2 shows markers
     * at their laid-out size and a scale of 1 halves them.
     */
    private void updateOverlayScale() {

        // overlays are only created once the events have loaded
        if (overlayViews == null) {
            return;
        }

        // scale overlays along with the map's detail level
        float scale = 0.5F * tileView.getDetailLevelManager().getScale();
        Iterator<View> it = overlayViews.iterator();
        while(it.hasNext()) {
            View view = it.next();
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

    }

    @Override
    public void onPause() {

        super.onPause();
        // Pauses the TileView's tile rendering while the screen is not in front; onResume restarts
        // it.
        tileView.pause();
    }

    @Override
    public void onResume() {

        super.onResume();
        tileView.resume();
    }

    @Override
    public void onDestroy() {

        // The field is cleared after the view is shut down, so the events request is cancelled
        // first: nothing may use tileView after onDestroy.
        careCall.cancel();
        super.onDestroy();
        tileView.destroy();
        tileView = null;
    }

    /**
     * Takes the target as fractions of the map width and height; posting to the view defers the
     * scroll until work already queued on the UI thread, such as laying out newly added markers,
     * has run.
     */
    public void scrollToPoint(final double xRatio, final double yRatio) {

        tileView.post(new Runnable() {

            @Override
            public void run() {

                tileView.scrollToAndCenter(xRatio, yRatio);
            }
        });
    }

    /**
     * Shows a progress dialog, fetches the child's events, then builds all map overlays. The
     * dialog is cancelled when the answer or the failure arrives.
     */
    private void loadChildEvents()
    {
        // Once shown, the dialog is dismissed only through cancel calls in the response and
        // failure handlers; a request cancelled in onDestroy leaves it untouched.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        final LhService lh = App.getApiClient().getService();
        // The child-events request is the default; centre parents switch to the centre endpoint
        // below, and careCall always holds the request that is actually sent, so that onDestroy
        // can cancel it.
        final Call<ResponseResult> eventsCall = lh.getChildEvents(String.valueOf(childId));
        careCall = eventsCall;
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
            careCall = lh.getCentreChildEvents(String.valueOf(childId));
        }
        // Retrofit runs the request off the UI thread and calls both handlers back on the main
        // thread, which is why they can touch views directly.
        careCall.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // The version check runs before the status handling, so it is applied to any
                // successful body that carries an Android version, whatever its error code.
                if(response.isSuccessful() && response.body().getVersion_android() != null){
                    float app_version = 0;
                    float google_app_version = 0;
                    app_version = Float.parseFloat(response.body().getVersion_android());
                    google_app_version = Float.parseFloat(response.body().getVersion_android_google());

                    App.checkVersion(progressDialog, NewMapActivity.this, app_version, google_app_version);
                }
                // A 401 ends the session: the user is logged out and sent to the login screen, and
                // CLEAR_TOP removes any copy of that screen already below this one.
                if (response.code() == 401) {
                    progressDialog.cancel();
                    App.logout();
                    Intent intent = new Intent(NewMapActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                } else {
                    // Only a successful response with error code 0 builds the map; anything else
                    // gets a toast.
                    if (response.isSuccessful() && response.body().getError_code() == 0) {
                        // Both lists start empty, and at most one is replaced by server data
                        // (notes for educators, portfolios for centre parents), so at most one of
                        // them holds items when the popup reads them.
                        portfolios = new ArrayList<>();
                        notes = new ArrayList<>();
                        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {

                            notes = response.body().getData().getNotes();


                        } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                            portfolios = response.body().getData().getPortfolios();
                        }
                        moments = response.body().getData().getMomentList();
                        events = response.body().getData().getEvents();

                        // A missing events list is replaced by an empty one so that the birthday
                        // and enrolment entries can still be inserted.
                        if (events == null)
                            events = new ArrayList<>();
                        child = response.body().getData().getChild();
                        enrolledDate = child.getEnrolled_date();

                        Log.d("birthday", "onResponse: " + enrolledDate + " " + child.getDay_of_birth());

                        // Both the enrolment date and the birthday are parsed as yyyy-MM-dd; if
                        // either fails to parse, no birthday events are added, but the enrolment
                        // entry below still is.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            d = sdf.parse(enrolledDate);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(d);
                            int startYear = cal.get(Calendar.YEAR);
                            // Every calendar year from enrolment to the present is checked once,
                            // so a child enrolled two years ago gets up to three candidate
                            // birthdays.
                            int endYear = Calendar.getInstance().get(Calendar.YEAR);

                            Calendar birthday = Calendar.getInstance();
                            birthday.setTime(sdf.parse(child.getDay_of_birth()));
                            int birthMonth = birthday.get(Calendar.MONTH);
                            int birthDay = birthday.get(Calendar.DAY_OF_MONTH);

                            // add birthday event

                            for (int i = startYear; i <= endYear; i++) {
                                // The birthday keeps the current time of day, because the calendar
                                // starts from now and only its date fields are replaced.
                                Calendar cbirthday = Calendar.getInstance();
                                cbirthday.set(i, birthMonth, birthDay);
                                // Only birthdays strictly after the enrolment moment and before
                                // now count, so a birthday earlier in the enrolment year or later
                                // in the current year is skipped.
                                if (cbirthday.getTimeInMillis() > cal.getTimeInMillis() && cbirthday.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                                    ActivityEvent event = new ActivityEvent();
                                    // Tag 20 marks a birthday and tag -1 marks enrolment; both go
                                    // into the same event list as the server's events and are
                                    // placed the same way.
                                    event.m_event_tag_id = 20;
                                    event.event_date = sdf.format(cbirthday.getTime());
                                    // Inserting at the front puts the birthdays ahead of the
                                    // server events, with later years first.
                                    events.add(0, event);
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // add enroll item

                        ActivityEvent event = new ActivityEvent();
                        // The enrolment entry is inserted last at index 0, so it ends up first in
                        // the event list.
                        event.m_event_tag_id = -1;
                        event.event_date = enrolledDate;
                        events.add(0, event);


                        // The week list depends only on the enrolment date; the items are attached
                        // to it afterwards in placeJourneyButtons.
                        journeyBtnInfos = JourneyDate.getButtonShowedList(enrolledDate);
                        Log.d(" Get Events", "onResponse: " + portfolios.size() + " " +
                                moments.size() + enrolledDate);

                        // Must exist before any marker is added, because both add methods append
                        // to it.
                        overlayViews = new ArrayList<>();

                        // Week buttons go on first, and this also sets scrollX and scrollY to the
                        // last button for the scroll step below.
                        placeJourneyButtons();

                        assignEventsToGroups();

                        // Called once every marker exists, so they start at the current zoom
                        // instead of waiting for the first pinch.
                        updateOverlayScale();

                        scrollToSavedPosition();

                        progressDialog.cancel();

                    } else {

                        // Covers non-2xx codes other than 401 as well as successful bodies with a
                        // non-zero error code.
                        progressDialog.cancel();
                        int error = response.code();
                        Toast.makeText(NewMapActivity.this, getString(R.string.service_error)
                                + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                // A request cancelled in onDestroy has no screen left to report to.
                if (call.isCanceled()) return;
                // Network and conversion failures end loading with the same toast as a server
                // error.
                progressDialog.cancel();
                Toast.makeText(NewMapActivity.this, getString(R.string.service_error)
                        + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Assigns all items to their week first, then places every week button in order, because each
     * button needs its complete lists to decide whether it can be clicked.
     */
    private void placeJourneyButtons() {
        widthRatio = screenWidth / 1280F;

        if (journeyBtnInfos != null) {
            int len = journeyBtnInfos.size();

            // Items are bucketed once, before any button is created.
            bindMomentsPortfoliosNotes();

            for(int i=0;i<len;i++) {

                JourneyBtnInfo journeyBtnInfo = prepareJourneyInfo(i);

                // Only the final week button, the one the map scrolls to, gets the animation.
                if(i!=len-1)
                    addJourneyButton(journeyBtnInfo, false);
                else
                    addJourneyButton(journeyBtnInfo, true);// animate the last button
            }

        }

    }

    /**
     * Matches each activity event to a free slot from mapevent.json, then puts a marker only on
     * the slots that received an event; empty slots stay invisible.
     */
    private void assignEventsToGroups() {
        loadMapGroupsFromAssets();
        groupEvents = new ArrayList<>();
        // Every slot starts unused, so placeEvent can claim each slot only once.
        for (MapGroups.GroupsBean group:mapGroups.groups) {
            for (MapGroups.GroupsBean.EventsBean event:group.events) {
                event.isUsed = false;
                groupEvents.add(event);
            }
        }
        // Events are placed in list order, so enrolment comes first, then birthdays, then the
        // server events, and when slots are short the earliest entries win.
        for (ActivityEvent event:events) {
            placeEvent(event, JourneyDate.whichPositionBelong(event.event_date, enrolledDate));
        }

        for(MapGroups.GroupsBean.EventsBean ebean:groupEvents) {
            if (ebean.isUsed) {
                addEventButton(ebean);
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8 and hands it to Gson; lines are joined without separators,
     * which leaves the JSON structure intact. On an I/O error mapGroups keeps its old value.
     */
    private void loadMapGroupsFromAssets() {
        try {
            InputStream is = getAssets().open("mapevent.json");
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line=bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            bufferedReader.close();

            String json = builder.toString();
            Gson gson = new Gson();
            mapGroups = gson.fromJson(json, MapGroups.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the groups and their points in file order until it meets the point whose pointid
     * equals nIndex + 1, then gives the event to the first unused slot from that group onward. An
     * event whose point never appears, or that finds every later slot taken, is dropped.
     */
    private void placeEvent(ActivityEvent event, int nIndex) {
        boolean isOccurred = false;
        for (MapGroups.GroupsBean group:mapGroups.groups) {
            for (MapGroups.GroupsBean.PointsBean point:group.points) {
                // Point ids are one-based, so a position index of 4 matches pointid 5.
                if (point.pointid == nIndex + 1) {
                    isOccurred = true;
                }
                // The slots of the matching point's group are checked at every point after the
                // match; once they are all used, the search moves on to the slots of later groups.
                for (MapGroups.GroupsBean.EventsBean e:group.events) {
                    if (isOccurred) {
                        if (!e.isUsed) {
                            e.isUsed = true;
                            e.event = event;
                            return;
                        }
                    }
                }
            }
        }
    }

    private void scrollToSavedPosition() {
        Log.d(" last", "setScrollPosition: " + scrollX + " " + scrollY);

        // Converts the saved map coordinates into the fractions that scrollToPoint expects; with
        // no week buttons these stay 0, so the map centres on its top-left corner.
        scrollToPoint(scrollX / (double)mapWidth, scrollY / (double)mapHeight);
    }

    /**
     * Buckets every moment, portfolio and note into the week button given by
     * JourneyDate.whichPositionBelong for its date.
     */
    private void bindMomentsPortfoliosNotes() {
        for (Moments moment : moments) {
            int nIndex = JourneyDate.whichPositionBelong(moment.getNotified_at(), enrolledDate);
            // Negative positions, which come from dates before the first week, fall into the first
            // button instead of being lost.
            if (nIndex < 0) {
                nIndex = 0;
            }
            journeyBtnInfos.get(nIndex).mList.add(moment);
        }

        for (Portfolio portfolio:portfolios) {
            int nIndex = JourneyDate.whichPositionBelong(portfolio.getFor_date(), enrolledDate);
            if (nIndex < 0) {
                nIndex = 0;
            }
            journeyBtnInfos.get(nIndex).psList.add(portfolio);
        }

        for (VisitNote note:notes) {
            int nIndex = JourneyDate.whichPositionBelong(note.getVisit_date(), enrolledDate);
            if (nIndex < 0) {
                nIndex = 0;
            }
            journeyBtnInfos.get(nIndex).nList.add(note);
        }
    }

    /**
     * Sets position and journey id both to the list index and dates the button index × 7 days
     * after enrolment: index 3 gives the day 21 days after enrolment.
     */
    private JourneyBtnInfo prepareJourneyInfo(int index) {
        JourneyBtnInfo journeyBtnInfo = journeyBtnInfos.get(index);
        journeyBtnInfo.setPostion(index);
        journeyBtnInfo.setJourneyId(index);
        String date = addDaysToDate("yyyy-MM-dd", 7 * index, enrolledDate);
        journeyBtnInfo.setJourneyDate(date);

        return journeyBtnInfo;
    }

    /**
     * Parses and formats with the same pattern in a UK locale; if the input cannot be parsed, an
     * empty string is returned.
     */
    public static String addDaysToDate(String format, int days, String enrolledDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.UK);
        String newDate = "";
        try {
            Date date = sdf.parse(enrolledDate);

            Calendar c = new GregorianCalendar();
            c.setTime(date);
            // Calendar.add carries across month and year ends, so adding 7 days to the 28th of a
            // 30-day month gives the 5th of the next month.
            c.add(Calendar.DATE, days);
            Date newD = c.getTime();
            newDate = sdf.format(newD);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;

    }

    // MARK: Journey buttons logic

    private void addJourneyButton (JourneyBtnInfo journeyBtnInfo, boolean hasAnimation) {

        // Builds one week marker, the week's date label below it and, when the week holds items, a
        // click handler that opens its popup.
        final JourneyImageButton button = new JourneyImageButton(this, journeyBtnInfo);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left and top margins are offset by half a marker so the layout params centre the
        // marker on the scaled position.
        int x = (int)(journeyBtnInfo.getX_position() * widthRatio - markerSize / 2);
        int y = (int)(journeyBtnInfo.getY_position() * widthRatio - markerSize / 2);
        params.setMargins(x, y, 0, 0);
        params.width = markerSize;
        params.height = markerSize;

        // Scaling by mapScale and dividing by the map size below gives the marker's fractional
        // position; these values also stay in the fields for the final scroll.
        scrollX = (int)(journeyBtnInfo.getX_position() * mapScale);
        scrollY = (int)(journeyBtnInfo.getY_position() * mapScale);
        // View ids start at 1 because showPopup subtracts 1 to get back to the list index.
        int btnId = journeyBtnInfo.getJourneyId() + 1;
        button.setId(btnId);
        button.setLayoutParams(params);
        overlayViews.add(button);

        tileView.addMarker(button, scrollX / (double)mapWidth, scrollY / (double)mapHeight, null, null);

        // A week with no moments, portfolios or notes gets no click listener, so tapping it does
        // nothing.
        if (journeyBtnInfo.mList.size() > 0 || journeyBtnInfo.psList.size() > 0 || journeyBtnInfo.nList.size() > 0) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(button.getId());
                }
            });
        }

        TextView journDate = new TextView(this);
        journDate.setText(journeyBtnInfo.getJourneyDate());
        journDate.setTextSize(13);
        journDate.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams dParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dParam.addRule(RelativeLayout.ALIGN_LEFT, btnId);
        dParam.addRule(RelativeLayout.BELOW, btnId);
        overlayViews.add(journDate);

        // The date label sits 25 map pixels below the button's point at the same x.
        tileView.addMarker(journDate, scrollX / (double)mapWidth, (scrollY + 25) / (double)mapHeight, null, null);

        if (hasAnimation) {
            System.out.println("show animation button");
            button.showAnimation();
        }

    }

    /**
     * Activity markers are three marker sizes wide, and their margins are offset by 1.5 marker
     * sizes so that they centre on the slot position.
     */
    private void addEventButton(MapGroups.GroupsBean.EventsBean bean)
    {
        final JourneyImageButton button = new JourneyImageButton(this, bean);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)(bean.x * widthRatio - markerSize * 1.5), (int)(bean.y * widthRatio - markerSize * 1.5), 0, 0);
        params.width = markerSize * 3;
        params.height = markerSize * 3;
        // The slot's eventid is stored as the tag, and the click handler uses it to find the slot
        // again in groupEvents.
        button.setTag(bean.eventid);
        button.setLayoutParams(params);
        overlayViews.add(button);
        tileView.addMarker(button, (double)(bean.x * mapScale) / mapWidth, (double)(bean.y * mapScale) / mapHeight, null, null);
        button.showAnimationForActivity();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityImages((int)button.getTag());
            }
        });

    }

    /**
     * nTag is the view id of the tapped week button; a fresh adapter is created on each open so
     * that the list reflects the newly selected button.
     */
    private void showPopup(int nTag) {
        Log.d(" item", "clickItem: " + nTag);

        popupView.setVisibility(View.VISIBLE);

        selectedBtnInfo = journeyBtnInfos.get(nTag - 1);

        myItemAdapter listAdapter = new myItemAdapter(this);
        popupList.setAdapter(listAdapter);
        popupList.setOnItemClickListener(new ItemClickListener());

    }

    /**
     * Finds the first slot with the tapped eventid and opens the image viewer only if its event
     * has media files; the search stops at that slot either way.
     */
    private void openActivityImages(int nTag) {
        for (MapGroups.GroupsBean.EventsBean b:groupEvents) {
            if (b.eventid == nTag) {
                Log.d("map", "clickActivity: " + b.event.description);
                if (b.event.media_files != null && b.event.media_files.size() > 0) {
                    ImagesPage imgPage = new ImagesPage();
                    imgPage.title = b.event.description;
                    imgPage.items = new ArrayList<>();
                    for (ActivityEvent.MediaFile file:b.event.media_files) {
                        ImagesPage.ImageItem item = new ImagesPage.ImageItem();
                        // Each image URL is the app's base URL followed by the file's relative
                        // path.
                        item.url = App.baseUrl + file.path;
                        imgPage.items.add(item);
                    }

                    Intent intent = new Intent(this, ImagesActivity.class);
                    intent.putExtra("IMAGES", imgPage);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    private void hidePopup() {
        popupView.setVisibility(View.GONE);
    }

    /**
     * Back closes an open popup first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {

        if (popupView.getVisibility() == View.VISIBLE) {
            hidePopup();
        } else {
            super.onBackPressed();
        }
    }

    private void openPortfolio(int index) {
        Portfolio portfolio = selectedBtnInfo.psList.get(index);

        Intent intent = new Intent(NewMapActivity.this, WebActivity.class);
        // The title is the portfolio date in dd/MM/yy; the page URL ends with the centre page's
        // random token.
        intent.putExtra("TITLE", formatDate(portfolio.getFor_date(), "yyyy-MM-dd"));
        intent.putExtra("ZOOM", true);
        intent.putExtra("URL", App.portfolioUrl + portfolio.getCentre_page().getRandom_token());
        startActivity(intent);
    }

    private void openVisitNote(int index) {
        VisitNote note = selectedBtnInfo.nList.get(index);
        // The visit date's two-digit month is parsed as an int and used as the array index, so
        // "11" picks m11.
        String cur_month_string = getString(monthStringIds[Integer.parseInt(DateFormatter.convertDateFormat("yyyy-MM-dd", "MM", note.getVisit_date()))]);
        String visit_time;
        // For the CN country code the title is the year, the month name and the study-plan label;
        // every other country gets MM/yy followed by the label.
        if (Locale.getDefault().getCountry().toLowerCase().equals("cn")) {
            visit_time = DateFormatter.convertDateFormat("yyyy-MM-dd", "yyyy", note.getVisit_date()) + " " + cur_month_string + " " + getString(R.string.study_plan);
        } else {
            visit_time = DateFormatter.convertDateFormat("yyyy-MM-dd", "MM/yy", note.getVisit_date()) + " " + getString(R.string.study_plan);
        }

        Intent intent = new Intent(NewMapActivity.this, NoteDetailActivity.class);

        intent.putExtra("NOTE_TIME", visit_time);
        intent.putExtra("NOTE_DETAIL", note.getNotice());
        intent.putExtra("NOTE_RECOGNISE", note.getRecognise());
        intent.putExtra("NOTE_PD", note.getPersonal_development());
        intent.putExtra("NOTE_NEXTSTEP", note.getNext_step());
        intent.putExtra("NOTE_ID", note.getId());

        startActivity(intent);
    }

    private void openMomentPager(int index) {
        // The selected week's moment list goes through the static DateFormatter.moments field, so
        // only the starting index and title travel in the intent.
        DateFormatter.moments = selectedBtnInfo.mList;
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("INDEX", index);
        intent.putExtra("TITLE", getString(R.string.special_moment));

        startActivity(intent);
    }

    /**
     * Reads a date in the given pattern and returns it as dd/MM/yy; null input gives null.
     */
    private String formatDate(String date, String format) {
        if (date == null) {
            return null;
        }
        // ParsePosition-based parsing returns null instead of throwing when the text does not
        // match.
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date stringDate = formatter.parse(date, pos);

        String value =  android.text.format.DateFormat.format("dd/MM/yy", stringDate).toString();

        return value;
    }
    /**
     * Lists the selected week's items: first the portfolios or the notes (whichever list holds
     * items), then the moments. The row position decides which list a row comes from.
     */
    class myItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] weeks = {getText(R.string.monday).toString(), getText(R.string.tuesday).toString(),
                getText(R.string.wednesday).toString(), getText(R.string.thursday).toString(), getText(R.string.friday).toString(),
                getText(R.string.saturday).toString(), getText(R.string.sunday).toString()};
        myItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * The row count is the total of all three lists; with 2 portfolios and 3 moments there are
         * 5 rows.
         */
        @Override
        public int getCount() {
            return selectedBtnInfo.mList.size() + selectedBtnInfo.psList.size() + selectedBtnInfo.nList.size();
        }

        /**
         * No item objects or ids are given out; ItemClickListener works from the row position
         * alone.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            myItemAdapter.ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag, so views are only looked up
            // when a row is first inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.map_popup_item, null);
                // Creates a ViewHolder and stores references to the child views
                holder = new myItemAdapter.ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (myItemAdapter.ViewHolder) view.getTag();
            }
            // A negative value means the row is one of the first rows, a portfolio or a note;
            // otherwise it is the moment index. With 2 portfolios, row 1 gives -1 and shows
            // portfolio 1, and row 3 gives 1 and shows moment 1.
            int nMoSize = i - selectedBtnInfo.psList.size() - selectedBtnInfo.nList.size();
            if (nMoSize < 0) {
                // Because only one of the two lists can hold items, the row position is used
                // directly as the index into whichever one does.
                if (selectedBtnInfo.psList.size()>0) {
                    Portfolio portfolio = selectedBtnInfo.psList.get(i);
                    holder.itemImage.setImageResource(R.drawable.candy_portfolio);
                    holder.itemText.setText(R.string.learning_story);
                    Date date = parseDate(portfolio.getFor_date(), "yyyy-MM-dd");
                    int day = weekdayNumber(date);
                    holder.itemWeek.setText(weekdayAbbreviation(day));
                } else if (selectedBtnInfo.nList.size() > 0) {
                    VisitNote note = selectedBtnInfo.nList.get(i);
                    holder.itemImage.setImageResource(R.drawable.candy_portfolio);
                    holder.itemText.setText(R.string.study_plan);

                    Date date = parseDate(note.getVisit_date(), "yyyy-MM-dd");
                    int day = weekdayNumber(date);
                    holder.itemWeek.setText(weekdayAbbreviation(day));
                }
            } else {
                // Moment rows show the moment label with the created date in dd/MM/yy and pick a
                // weekday-specific candy icon.
                Moments moment = selectedBtnInfo.mList.get(nMoSize);
                Date date = parseDate(moment.getCreated_at(), "yyyy-MM-dd HH:mm:ss");

                String valid_time = getString(R.string.moment) + " " + android.text.format.DateFormat.format("dd/MM/yy", date).toString();
                holder.itemText.setText(valid_time);
                int day = weekdayNumber(date);
                holder.itemWeek.setText(weekdayAbbreviation(day));
                int dayImageId = candyIconForWeekday(day);
                holder.itemImage.setImageResource(dayImageId);
            }

            return view;
        }

        /**
         * Holds the row's icon and two text views, which Butter Knife binds from the inflated row.
         */
        class ViewHolder {

            @BindView(R.id.item_image)
            ImageView itemImage;

            @BindView(R.id.item_text)
            TextView itemText;

            @BindView(R.id.item_week_text)
            TextView itemWeek;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Returns Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday).
         */
        private int weekdayNumber(Date date) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_WEEK);
        }

        /**
         * Fixed English three-letter labels; a value outside the Calendar weekday constants gives
         * an empty string.
         */
        private String weekdayAbbreviation(int day) {
            String weekAbb = "";
            switch (day) {
                case Calendar.MONDAY:
                    weekAbb = "MON";
                    break;
                case Calendar.TUESDAY:
                    weekAbb = "TUE";
                    break;
                case Calendar.WEDNESDAY:
                    weekAbb = "WED";
                    break;
                case Calendar.THURSDAY:
                    weekAbb = "THU";
                    break;
                case Calendar.FRIDAY:
                    weekAbb = "FRI";
                    break;
                case Calendar.SATURDAY:
                    weekAbb = "SAT";
                    break;
                case Calendar.SUNDAY:
                    weekAbb = "SUN";
                    break;
            }

            return weekAbb;

        }

        /**
         * Monday to Saturday map to candy_1 to candy_6; Sunday and any other value give candy_0.
         */
        private int candyIconForWeekday(int nWeek) {
            int weekId = R.drawable.candy_0;

            switch (nWeek) {
                case Calendar.MONDAY:
                    weekId = R.drawable.candy_1;
                    break;
                case Calendar.TUESDAY:
                    weekId = R.drawable.candy_2;
                    break;
                case Calendar.WEDNESDAY:
                    weekId = R.drawable.candy_3;
                    break;
                case Calendar.THURSDAY:
                    weekId = R.drawable.candy_4;
                    break;
                case Calendar.FRIDAY:
                    weekId = R.drawable.candy_5;
                    break;
                case Calendar.SATURDAY:
                    weekId = R.drawable.candy_6;
                    break;
                case Calendar.SUNDAY:
                    weekId = R.drawable.candy_0;
                    break;
            }

            return weekId;

        }

        /**
         * Same lenient parsing as formatDate: a null or non-matching string gives null.
         */
        private Date parseDate(String date, String format) {
            if (date == null) {
                return null;
            }

            ParsePosition pos = new ParsePosition(0);

            SimpleDateFormat formatter = new SimpleDateFormat(format);

            Date stringDate = formatter.parse(date, pos);

            return stringDate;
        }

    }

    /**
     * Uses the same row split as getView, so a tapped row opens the item that the row shows.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Log.d(" item", "onItemClick: " + i);
            // With 3 notes and 2 moments, row 4 gives 1 and opens the pager at moment 1, and row 2
            // gives -1 and opens note 2.
            int nSize = i - selectedBtnInfo.psList.size() - selectedBtnInfo.nList.size();
            if (nSize < 0) {
                if (selectedBtnInfo.psList.size() > 0) {
                    openPortfolio(i);
                } else if (selectedBtnInfo.nList.size() > 0) {
                    openVisitNote(i);
                }
            } else {
                openMomentPager(nSize);
            }
        }
    }
}
