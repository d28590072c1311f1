/*
 * Shows a child's learning journey on a scrollable map. Once the content view is first laid out
 * with a width, it fetches the child's events from the REST service, adds birthday and enrolment
 * markers, and places weekly journey buttons and activity-event buttons on the map image, with
 * positions scaled from a 1280-unit coordinate space. A journey button opens a popup list of that
 * week's portfolios, visit notes and moments, and each row opens its own detail screen; an event
 * button opens the event's images. Call order matters: addJourneyButtons sets the scale that
 * addEventButtons uses and leaves centerX/centerY at the last journey, which scrollToCenter then
 * scrolls to.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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

public class MapActivity extends AppCompatActivity {

    /**
     * Filled from the response only for centre-parent users; for other user types it stays the
     * empty list loadChildEvents creates.
     */
    private List<Portfolio> portfolios;
    /**
     * Filled from the response only for educator users; otherwise it stays empty.
     */
    private List<VisitNote> visitNotes;
    private List<Moments> moments;
    /**
     * Activity events from the response, with birthday events and then the enrolment event placed
     * in front before they are assigned to map slots.
     */
    private List<ActivityEvent> events;
    /**
     * Every event slot from the map asset, flattened across groups; openEventImages searches it by
     * eventid.
     */
    private List<MapGroups.GroupsBean.EventsBean> eventBeans;

    /**
     * Index 0 repeats m01 so the month number 1 to 12 taken from a visit date picks its own name
     * directly.
     */
    private int[] monthNameIds = new int[] {R.string.m01, R.string.m01, R.string.m02,
            R.string.m03, R.string.m04, R.string.m05, R.string.m06, R.string.m07,
            R.string.m08, R.string.m09, R.string.m10, R.string.m11, R.string.m12
    };

    /**
     * Layout params of the map container, widened to mapWidth in onCreate.
     */
    RelativeLayout.LayoutParams mapImageParams;
    @BindView(R.id.map_h_scrollview)
    HorizontalScrollView mapHScrollView;
    @BindView(R.id.map_scrollview)
    ScrollView mapScrollView;
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.map_linearLayout)
    LinearLayout mapImageView;

    @BindView(R.id.popup_view)
    RelativeLayout popupView;

    @BindView(R.id.popup_item_list)
    ListView popupList;
    @BindView(R.id.popup_close)
    ImageButton popupClose;

    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView backarrow;

    @BindView(R.id.map_image_1)
    ImageView mapImage1;
    @BindView(R.id.map_image_2)
    ImageView mapImage2;
    @BindView(R.id.map_image_3)
    ImageView mapImage3;

    /**
     * 0 after a finger lifts, 1 after the first finger goes down, 2 while a two-finger pinch is in
     * progress.
     */
    private int touchMode;
    /**
     * Finger spacing in pixels when the pinch started, the base of the ratio in onPinchMove.
     */
    private int startDistance;
    private int childId;
    /**
     * Size of the content view from its first layout with a non-zero width; 0 means not yet
     * measured and gates loadChildEvents.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Screen position of the most recently placed journey button, which scrollToCenter scrolls to.
     */
    private int centerX;
    private int centerY;
    private Children child;
    /**
     * Pixels per unit of the 1280-wide map coordinate space, set in addJourneyButtons.
     */
    private float scale;

    /**
     * Journey slots indexed by the position JourneyDate.whichPositionBelong gives; each journey's
     * date is enrolment plus 7 days per index.
     */
    private ArrayList<JourneyBtnInfo> journeys;
    /**
     * Journey whose popup is open; the adapter and the click listener both read its three lists.
     */
    private JourneyBtnInfo selectedJourney;
    private String enrolledDate;
    /**
     * Map layout parsed from the mapevent.json asset: groups of numbered points and event slots
     * with coordinates.
     */
    private MapGroups mapGroups;

    /**
     * Twice the screen width in pixels; iconSize is 3% of it, so a 1080 px screen gives 2160 and
     * an icon of 64.
     */
    private int mapWidth;
    private int iconSize;

    private ProgressDialog progressDialog;

    @OnClick(R.id.header_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.popup_close)
    public void pclose(){
        hidePopup();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        ButterKnife.bind(this);
        popupView.setVisibility(View.GONE);

        // CHILD_ID falls back to 0 when the extra is missing.
        Intent intent = getIntent();
        childId = intent.getIntExtra("CHILD_ID", 0);
        headerTxt.setText(intent.getStringExtra("CHILD_NAME"));
        headerTxt.setVisibility(View.VISIBLE);
        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mapWidth = metrics.widthPixels*2;
        iconSize = (int)(mapWidth*0.03);

        mapImageParams= (RelativeLayout.LayoutParams) mapImageView.getLayoutParams();
        mapImageParams.width = mapWidth;

        contentWidth = 0;
        // The listener stays registered and fires on every layout, but the contentWidth check lets
        // loadChildEvents run only on the first pass that reports a non-zero width; without it
        // each layout pass would fetch and add buttons again.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(contentWidth == 0){
                    contentWidth = contentView.getWidth();
                    contentHeight = contentView.getHeight();
                    loadChildEvents();
                }
                Log.d(" aaa", "onGlobalLayout: " + contentView.getWidth() + " "+contentView.getHeight());
            }
        });

    }

    /**
     * Updates the touch mode and always passes the event on to the normal dispatch, so scrolling
     * and clicks keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each ACTION_DOWN keeps the map's layout params at the width onCreate gave them.
                touchMode = 1;
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mapImageView.getLayoutParams();
                params.width = mapWidth;
                break;
            // A second finger may start a pinch; startPinch checks there are exactly two pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                onPinchMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Enters pinch mode only with exactly two pointers and records their distance; any other count
     * leaves touchMode as it was.
     */
    void startPinch(MotionEvent ev) {
        if (ev.getPointerCount() != 2) return;
        touchMode = 2;
        startDistance = pinchDistance(ev);
    }

    /**
     * Distance between the first two pointers, with each offset truncated to whole pixels first; a
     * 30 by 40 px offset gives 50.
     */
    int pinchDistance(MotionEvent ev) {
        int x = (int) (ev.getX(0) - ev.getX(1));
        int y = (int) (ev.getY(0) - ev.getY(1));
        return (int) (Math.sqrt(x * x + y * y));
    }

    /**
     * In pinch mode, scales contentWidth by the ratio of current to starting finger distance and
     * logs it; fingers moving from 150 to 300 px apart over a 1000 px content width give 2000.
     */
    void onPinchMove(MotionEvent ev) {
        if (touchMode == 2) {
            int distance = pinchDistance(ev);
            int newWidth = (int)( distance* 1.0f / startDistance * contentWidth);
            Log.d(" move", "onTouchMove: "+distance +" " + startDistance +" " + newWidth);
        }
    }

    /**
     * Shows a progress dialog and fetches the child's events asynchronously; centre-parent users
     * call the centre endpoint instead of the default one. Each branch of onResponse and onFailure
     * cancels the dialog.
     */
    private void loadChildEvents(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        LhService lhService = App.getApiClient().getService();
        Call<ResponseResult> call = lhService.getChildEvents(String.valueOf(childId));
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))){
            call = lhService.getCentreChildEvents(String.valueOf(childId));
        }
        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // When the body carries an Android version, both version strings are parsed as
                // floats and handed to App.checkVersion along with the dialog.
                if (response.isSuccessful()&&response.body().getVersion_android()!=null) {
                    float newestversion = Float.parseFloat(response.body()
                            .getVersion_android());
                    float newestGoogleVersion = Float.parseFloat(response.body()
                            .getVersion_android_google());

                    App.checkVersion(progressDialog, MapActivity.this,newestversion,newestGoogleVersion);
                }
                // A 401 ends the session and returns to login.
                if (response.code() == 401) {
                    progressDialog.cancel();
                    App.logout();
                    Intent intent = new Intent(MapActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (response.isSuccessful() && response.body().getError_code() == 0) {

                    // Starting with empty lists means whichever of portfolios and visitNotes the
                    // user type does not fill is still a list for assignItemsToJourneys and the
                    // adapter.
                    portfolios = new ArrayList<>();
                    visitNotes = new ArrayList<>();
                    events = new ArrayList<>();
                    if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                        visitNotes = response.body().getData().getNotes();
                    } else if (UserSession.getInstance().getUserType().
                            equals(getString(R.string.user_type_centreparent))){
                        portfolios = response.body().getData().getPortfolios();
                    }
                    // Moments, events and the child come from the response for every user type.
                    moments = response.body().getData().getMomentList();
                    events = response.body().getData().getEvents();
                    child = response.body().getData().getChild();
                    // enrolledDate anchors every date calculation below: journey positions,
                    // journey dates and the birthday range.
                    enrolledDate = child.getEnrolled_date();

                    Log.d("birthday", "onResponse: "+enrolledDate +" "+ child.getDay_of_birth());

                    // get birthdays
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // Adds a birthday event, tag 20, for each year from the enrolment year to the
                    // current year whose birthday falls strictly after enrolment and before now;
                    // each goes to the front, so later years come first. Enrolled in March with a
                    // January birthday: the enrolment year's birthday is skipped and each later
                    // January up to today is added.
                    Date startDate = null;
                    try {
                        startDate = df.parse(enrolledDate);
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(startDate);

                        int startYear = startCal.get(Calendar.YEAR);
                        // get year for current date
                        Calendar curCal = Calendar.getInstance();
                        int curYear = curCal.get(Calendar.YEAR);

                        // birthday date
                        Calendar bCal = Calendar.getInstance();
                        bCal.setTime(df.parse(child.getDay_of_birth()));
                        int bMonth = bCal.get(Calendar.MONTH);
                        int bDay = bCal.get(Calendar.DAY_OF_MONTH);

                        while(startYear <= curYear){
                            Calendar bdCal = Calendar.getInstance();
                            // Calendar.getInstance keeps the current time of day, so each birthday
                            // is compared at that time on the birthday date.
                            bdCal.set(startYear, bMonth, bDay);

                            if(bdCal.getTimeInMillis()>startCal.getTimeInMillis() && bdCal.getTimeInMillis()<curCal.getTimeInMillis()){
                                ActivityEvent bdEvent = new ActivityEvent();
                                bdEvent.m_event_tag_id = 20;
                                bdEvent.event_date = df.format(bdCal.getTime());
                                events.add(0, bdEvent);
                            }

                            startYear++;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Enrolment marker, tag -1, inserted at index 0 after the birthdays so it ends
                    // up first.
                    ActivityEvent event = new ActivityEvent();
                    event.m_event_tag_id = -1;
                    event.event_date = enrolledDate;
                    events.add(0, event);

                    // Journey slots derived from the enrolment date; items are attached to them in
                    // addJourneyButtons.
                    journeys = JourneyDate.getButtonShowedList(enrolledDate);

                    Log.d(" Get Events", "onResponse: " + portfolios.size() + " " + moments.size() + enrolledDate);
                    addJourneyButtons();
                    addEventButtons();
                    scrollToCenter();
                    progressDialog.cancel();

                } else{
                    // Any other response, including a success with a non-zero error code, only
                    // shows the network toast.
                    progressDialog.cancel();
                    int error = response.code();
                    Toast.makeText(MapActivity.this,
                            getString(R.string.service_error)+","+ getString(R.string.pls_check_network),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(MapActivity.this,
                        getString(R.string.service_error)+","+ getString(R.string.pls_check_network),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Places one button per journey and animates only the last one; nothing is added when
     * JourneyDate gives no list. A contentWidth of 2160 gives a scale of 1.6875.
     */
    private void addJourneyButtons(){
        scale = contentWidth/1280.0f;
        if(journeys!=null){
            int size = journeys.size();
            // Items must be attached before the buttons are built, because addJourneyButton adds a
            // click listener only to journeys that hold items.
            assignItemsToJourneys();
            for(int i=0; i<journeys.size();i++){

                JourneyBtnInfo buttonInfo = buildJourneyInfo(i);

                if(i!= size-1){
                    addJourneyButton(buttonInfo, false);
                }else{
                    addJourneyButton(buttonInfo, true);
                }
            }
        }
    }

    /**
     * Rebuilds the slot list from the asset with every slot unused, gives each activity event a
     * slot found from its journey position, then draws buttons only for slots that received an
     * event.
     */
    private void addEventButtons(){
        loadMapEvents();
        eventBeans = new ArrayList<>();
        for (MapGroups.GroupsBean group:
                mapGroups.groups) {
            for (MapGroups.GroupsBean.EventsBean event:
                    group.events) {
                event.isUsed = false;
                eventBeans.add(event);
            }
        }
        // Events are assigned in list order, so the enrolment and birthday events at the front
        // claim slots before the server events.
        for (ActivityEvent activityEvent:
             events) {
            int pos= JourneyDate.whichPositionBelong(activityEvent.event_date, enrolledDate);
            assignEventToPoint(activityEvent, pos);
        }
        for (MapGroups.GroupsBean.EventsBean event:
                eventBeans) {
            if (event.isUsed)
                addEventButton(event);
        }
    }

    /**
     * Reads the mapevent.json asset line by line, joining lines without separators, and parses it
     * with Gson into mapGroups; on an I/O error the stack trace is printed and mapGroups keeps its
     * previous value.
     */
    private void loadMapEvents(){
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader ip = new InputStreamReader(getAssets().open("mapevent.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(ip);

            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            ip.close();
            reader.close();
            String jsonString = sb.toString();

            Gson gson = new Gson();
            mapGroups = gson.fromJson(jsonString, MapGroups.class);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Once the event's point is reached, the first unused slot from there on takes the event
    private void assignEventToPoint(ActivityEvent event, int pos){
        boolean isFound = false;
        for (MapGroups.GroupsBean group:
                mapGroups.groups) {
            for (MapGroups.GroupsBean.PointsBean point:
                    group.points) {
                // Point ids are one-based: journey position 4 matches pointid 5.
                if(point.pointid==pos+1){
                    isFound = true;
                }
                // From the matching point on, each point visited takes the first unused slot of
                // its own group; if that group is full the search continues through later points
                // and groups, and an event with no matching point or no free slot gets no button.
                if (isFound){
                    for (MapGroups.GroupsBean.EventsBean eventBean:
                            group.events) {
                        if (isFound && !eventBean.isUsed){
                            eventBean.isUsed = true;
                            eventBean.event = event;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls both views so centerX/centerY sits mid-screen, clamped between 0 and the content
     * size minus half the screen. On a 1080 px wide screen, centerX 400 gives 400 - 540 < 0, so x
     * scrolls to 0.
     */
    private void scrollToCenter(){
        Log.d(" last","setScrollPosition: "+centerX +" "+centerY);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int scrollX = centerX - screenWidth/2;
        if (scrollX<0) scrollX = 0;
        if(scrollX>contentWidth-screenWidth/2) scrollX = contentWidth-screenWidth/2;
        mapHScrollView.scrollTo(scrollX, 0);

        int scrollY = centerY - screenHeight/2;
        if (scrollY<0) scrollY = 0;
        if(scrollY>contentHeight-screenHeight/2) scrollY = contentHeight-screenHeight/2;
        mapScrollView.scrollTo(0, scrollY);

    }

    /**
     * Files every moment, portfolio and visit note under the journey for its date; a negative
     * position is moved to journey 0.
     */
    private void assignItemsToJourneys(){
        for (Moments m:
                moments) {
            int pos = JourneyDate.whichPositionBelong(m.getNotified_at(), enrolledDate);
            if(pos<0) pos = 0;
            journeys.get(pos).mList.add(m);
        }
        for (Portfolio p:
                portfolios) {
            int pos = JourneyDate.whichPositionBelong(p.getFor_date(), enrolledDate);
            if(pos<0) pos = 0;
            journeys.get(pos).psList.add(p);
        }
        for (VisitNote n:
                visitNotes) {
            int pos = JourneyDate.whichPositionBelong(n.getVisit_date(), enrolledDate);
            if(pos<0) pos = 0;
            journeys.get(pos).nList.add(n);
        }
    }

    /**
     * The position doubles as the journey id; the date is enrolment plus 7 days per position, so
     * position 3 is 21 days after enrolment.
     */
    private JourneyBtnInfo buildJourneyInfo(int postion){
        JourneyBtnInfo info = journeys.get(postion);
        info.setPostion(postion);
        info.setJourneyId(postion);
        info.setJourneyDate(addDaysToDate("yyyy-MM-dd", postion*7, enrolledDate));
        return info;
    }


    /**
     * Parses with a UK locale, adds the days through a GregorianCalendar so month and year roll
     * over, and formats back in the same pattern; input that does not parse yields an empty
     * string.
     */
    public static String addDaysToDate(String dateFormat, int days, String dateAsString) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.UK);
        String newDateStr = "";
        try {
            Date date = format.parse(dateAsString);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, days);
            Date newDate = calendar.getTime();
            newDateStr = format.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateStr;
    }

    /**
     * Adds the journey icon centred on its map point, then a bold date label below it.
     */
    private void addJourneyButton(JourneyBtnInfo info, boolean showAnimation){
        final JourneyImageButton button = new JourneyImageButton(this,
                info);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Subtracting half the icon centres it on the point: x 640, scale 1.6875 and icon 64 give
        // a left margin of 1080 - 32 = 1048.
        params.setMargins((int)(info.getX_position()*scale-iconSize /2), (int)(info.getY_position()*scale-iconSize /2), 0, 0);
        params.width = iconSize ;
        params.height = iconSize ;

        // Overwritten by each call, so after the loop it holds the last journey's position.
        centerX = (int)(info.getX_position()*scale);
        centerY = (int)(info.getY_position()*scale);

        // The id is journeyId + 1; showPopup subtracts 1 to get the journey index back, and the
        // label below anchors to this id, so it must be set first.
        int buttonId = info.getJourneyId()+1;
        button.setId(buttonId);
        button.setLayoutParams(params);
        contentView.addView(button);

        // Journeys with no items get no click listener, so an empty popup never opens.
        if (info.mList.size() >0 || info.psList.size()>0 || info.nList.size()>0) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(button.getId());
                }
            });
        }
        TextView txt = new TextView(this);
        txt.setText(info.getJourneyDate());
        txt.setTextSize(13);
        txt.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.BELOW, buttonId);
        params1.addRule(RelativeLayout.ALIGN_LEFT, buttonId);
        contentView.addView(txt, params1);

        if(showAnimation){
            System.out.println("show animation button");
            button.showAnimation();
        }
    }

    /**
     * Event icons are three times the journey icon size and centred on the slot by the 1.5 offset.
     */
    private void addEventButton(MapGroups.GroupsBean.EventsBean event){
        final JourneyImageButton button = new JourneyImageButton(this,
                event);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)(event.x*scale-iconSize *1.5), (int)(event.y *scale-iconSize *1.5), 0, 0);
        params.width = iconSize *3;
        params.height = iconSize *3;

        // The tag carries the slot's eventid so the click can find the slot again in eventBeans.
        button.setTag(event.eventid);
        button.setLayoutParams(params);
        contentView.addView(button);
        button.showAnimationForActivity();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEventImages((Integer)button.getTag());
            }
        });
    }

    /**
     * Shows the popup for a journey button and gives it a fresh adapter over that journey's items.
     */
    private void showPopup(int btnId){
        Log.d(" item", "clickItem: " + btnId);
        popupView.setVisibility(View.VISIBLE);
        selectedJourney = journeys.get(btnId-1);

        popupList.setAdapter(new myItemAdapter(this));
        popupList.setOnItemClickListener(new PopupItemClickListener());
    }

    /**
     * Opens the image gallery for the first slot with this eventid, and only when its event has
     * media; each file path is prefixed with App.baseUrl. A matching slot without media does
     * nothing.
     */
    private void openEventImages(int id){
        for (MapGroups.GroupsBean.EventsBean bean:
             eventBeans) {
            if (bean.eventid!=id) continue;

            Log.d("map", "clickActivity: " + bean.event.description);


            if(bean.event.media_files!=null&&bean.event.media_files.size()>0){
                ImagesPage images = new ImagesPage();
                images.title = bean.event.description;
                images.items = new ArrayList<>();

                for (ActivityEvent.MediaFile f:
                     bean.event.media_files) {
                    ImagesPage.ImageItem item = new ImagesPage.ImageItem();
                    item.url = App.baseUrl+f.path;
                    images.items.add(item);
                }

                Intent intent = new Intent(this, ImagesActivity.class);
                intent.putExtra("IMAGES", images);
                startActivity(intent);

            }
            break;
        }
    }

    private void hidePopup(){
        popupView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first instead of leaving the screen.
        if(popupView.getVisibility()==View.VISIBLE){
            hidePopup();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the portfolio page in a web view titled with its dd/MM/yy date; the URL is
     * App.portfolioUrl plus the centre page's random token.
     */
    private void openPortfolio(int position){
        Portfolio p = selectedJourney.psList.get(position);
        String stringDate = formatDisplayDate(p.getFor_date(), "yyyy-MM-dd");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("TITLE", stringDate);
        intent.putExtra("ZOOM", true);
        intent.putExtra("URL", App.portfolioUrl+p.getCentre_page().getRandom_token());
        this.startActivity(intent);
    }

    private void openVisitNote(int position){
        VisitNote visitNote = selectedJourney.nList.get(position);

        // The two-digit visit month is parsed as an int and indexes monthNameIds, so 07 gives m07.
        String stringMonth = getString(monthNameIds[Integer.parseInt(DateFormatter.convertDateFormat("yyyy-MM-dd", "MM", visitNote.getVisit_date()))]);

        String stringDate = "";
        // A country code of cn gets year, month name and the study-plan label; other locales get
        // MM/yy and the label.
        if(Locale.getDefault().getCountry().toLowerCase().equals("cn")){
            stringDate = DateFormatter.convertDateFormat("yyyy-MM-dd", "yyyy", visitNote.getVisit_date());
            stringDate = stringDate +" "+ stringMonth+" "+getString(R.string.study_plan);
        }else{
            stringDate = DateFormatter.convertDateFormat("yyyy-MM-dd", "MM/yy", visitNote.getVisit_date());
            stringDate = stringDate +" "+ getString(R.string.study_plan);
        }

        Intent intent = new Intent(this, NoteDetailActivity.class);
        intent.putExtra("NOTE_TIME", stringDate);
        intent.putExtra("NOTE_DETAIL", visitNote.getNotice());
        intent.putExtra("NOTE_RECOGNISE", visitNote.getRecognise());
        intent.putExtra("NOTE_PD", visitNote.getPersonal_development());
        intent.putExtra("NOTE_NEXTSTEP", visitNote.getNext_step());
        intent.putExtra("NOTE_ID", visitNote.getId());

        startActivity(intent);
    }

    /**
     * The moment list is shared through the static DateFormatter.moments field; the intent carries
     * only the start index and title.
     */
    private void openMoment(int position){
        DateFormatter.moments = selectedJourney.mList;
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("INDEX", position);
        intent.putExtra("TITLE", getString(R.string.special_moment));
        this.startActivity(intent);
    }


    /**
     * Parses the date in the given pattern and formats it as dd/MM/yy; null input gives null.
     */
    private String formatDisplayDate(String dateString, String format){
        if (dateString == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        Date stringDate = simpledateformat.parse(dateString, pos);
        CharSequence s = DateFormat.format("dd/MM/yy", stringDate);
        return s.toString();
    }

    /**
     * Lists the selected journey's items in order: portfolio or visit-note rows first, then
     * moments.
     */
    class myItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private String[] weekdayNames = new String[]{MapActivity.this.getText(R.string.monday).toString(),
                MapActivity.this.getText(R.string.tuesday).toString(),
                MapActivity.this.getText(R.string.wednesday).toString(),
                MapActivity.this.getText(R.string.thursday).toString(),
                MapActivity.this.getText(R.string.friday).toString(),
                MapActivity.this.getText(R.string.saturday).toString(),
                MapActivity.this.getText(R.string.sunday).toString()
        };

        myItemAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count covers all three lists; 2 portfolios, 0 notes and 3 moments give 5 rows.
            return selectedJourney.mList.size() + selectedJourney.psList.size()+selectedJourney.nList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View coverView, ViewGroup viewGroup) {

            ViewHolder holder;
            // Reuses a recycled row's ViewHolder from its tag, inflating and binding a new one
            // only when no row is passed in.
            if (coverView == null) {
                coverView = inflater.inflate(
                        R.layout.map_popup_item, null);
                holder = new ViewHolder(coverView);
                coverView.setTag(holder);

            } else {
                holder = (ViewHolder) coverView.getTag();
            }

            // A negative mIndex means a row before the moments; with 2 portfolios and 0 notes, row
            // 3 gives mIndex 1, the second moment.
            int mIndex = i - selectedJourney.psList.size() - selectedJourney.nList.size();
            if(mIndex<0){
                // These rows read the portfolio list when it has entries, otherwise the visit-note
                // list, both at index i.
                if(selectedJourney.psList.size()>0){
                    Portfolio p = selectedJourney.psList.get(i);
                    holder.itemImage.setImageResource(R.drawable.candy_portfolio);
                    holder.itemText.setText(R.string.learning_story);
                    Date date = parseDate(p.getFor_date(), "yyyy-MM-dd");
                    int day = getDayOfWeek(date);
                    holder.itemWeek.setText(getWeekdayCode(day));

                }else if(selectedJourney.nList.size()>0){
                    VisitNote n = selectedJourney.nList.get(i);
                    holder.itemImage.setImageResource(R.drawable.candy_portfolio);
                    holder.itemText.setText(R.string.study_plan);
                    Date date = parseDate(n.getVisit_date(), "yyyy-MM-dd");
                    int day = getDayOfWeek(date);
                    holder.itemWeek.setText(getWeekdayCode(day));

                }
            }else{
                // Moment rows show the creation date as dd/MM/yy, a weekday code and a candy icon
                // chosen by weekday.
                Moments m = selectedJourney.mList.get(mIndex);
                Date date = parseDate(m.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
                String name = getString(R.string.moment) +
                        " " + DateFormat.format("dd/MM/yy", date).toString();
                holder.itemText.setText(name);
                holder.itemWeek.setText(getWeekdayCode(getDayOfWeek(date)));
                holder.itemImage.setImageResource(getCandyIcon(getDayOfWeek(date)));
            }

            return coverView;
        }
        /**
         * Parsing with a ParsePosition returns null instead of throwing when the text does not
         * match; null input also gives null.
         */
        private Date parseDate(String dateString, String format){
            if (dateString == null) return null;
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat df = new SimpleDateFormat(format);
            Date stringDate = df.parse(dateString, pos);
            return stringDate;
        }

        class ViewHolder {
            @BindView(R.id.item_week_text)
            TextView itemWeek;
            @BindView(R.id.item_image)
            ImageView itemImage;
            @BindView(R.id.item_text)
            TextView itemText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * Returns Calendar's day constant, 1 for Sunday through 7 for Saturday.
         */
        private int getDayOfWeek(Date date){
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c.get(Calendar.DAY_OF_WEEK);
        }

        /**
         * Three-letter code for a Calendar weekday; any other value gives an empty string.
         */
        private String getWeekdayCode(int d){
            String tc="";
            switch (d) {
                case Calendar.SUNDAY: tc = "SUN";break;
                case Calendar.MONDAY:tc = "MON";break;
                case Calendar.TUESDAY:tc = "TUE";break;
                case Calendar.WEDNESDAY:tc = "WED";break;
                case Calendar.THURSDAY:tc = "THU";break;
                case Calendar.FRIDAY:tc = "FRI";break;
                case Calendar.SATURDAY:tc = "SAT";break;
            }
            return tc;
        }

        /**
         * Monday to Saturday map to candy_1 to candy_6; Sunday and any other value keep candy_0.
         */
        private int getCandyIcon(int d){
            int resId = R.drawable.candy_0;
            switch (d) {
                case Calendar.MONDAY:resId = R.drawable.candy_1;break;
                case Calendar.TUESDAY:resId = R.drawable.candy_2;break;
                case Calendar.WEDNESDAY:resId = R.drawable.candy_3;break;
                case Calendar.THURSDAY:resId = R.drawable.candy_4;break;
                case Calendar.FRIDAY:resId = R.drawable.candy_5;break;
                case Calendar.SATURDAY:resId = R.drawable.candy_6;break;
            }
            return resId;
        }

    }


    /**
     * Maps a tapped row to its item with the same index rule as getView, so the two must change
     * together.
     */
    class PopupItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Log.d(" item", "onItemClick: "+i);

            int mIndex = i - selectedJourney.psList.size() - selectedJourney.nList.size();
            if(mIndex<0){
                if(selectedJourney.psList.size()>0){
                    openPortfolio(i);
                }else if(selectedJourney.nList.size()>0){
                    openVisitNote(i);
                }
            }else{
                // Moments open by their index within the moment list, not by the row index.
                openMoment(mIndex);
            }
        }
    }
}
