/*
 * Drives the child journey map screen under Robolectric against the BackendTestCase backend,
 * checking its week buttons, event icons, week popups and the screens they open. Tests open the
 * map with the intent the children list builds, then find week buttons by numeric view id and
 * event icons by the picture they show. Week numbers come from day counts since an enrolment date,
 * so an expectation that depends on today's date is computed at run time rather than fixed. Most
 * tests start with a login; the clock-change test only swaps the JVM's default time zone and puts
 * it back.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qozix.tileview.TileView;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import lighthouse.nz.com.lighthouseeducator.Activity.ImagePagerActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.ImagesActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.Message.WebActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.NoteDetailActivity;
import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ImagesPage;
import lighthouse.nz.com.lighthouseeducator.rest.model.Map.JourneyDate;
import lighthouse.nz.com.lighthouseeducator.rest.model.Map.JourneyImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class NewMapActivityTest extends BackendTestCase {

    /** The intent of the children list's "learning" shortcut. */
    private static Intent mapIntent(int child, String name) {
        // CHILD_ID picks whose journey the backend returns; the LID, age and birth date extras are
        // sent empty.
        return new Intent(RuntimeEnvironment.getApplication(), NewMapActivity.class).putExtra("CHILD_ID", child)
                .putExtra("CHILD_NAME", name).putExtra("LID", "").putExtra("CHILD_AGE", "").putExtra("CHILD_DOB", "");
    }

    /** The map of a child, opened as the children list's "learning" shortcut opens it. */
    private static NewMapActivity openMap(int child, String name) {
        // setup() runs create, start and resume, so the screen has begun loading before the waits
        // below.
        NewMapActivity map = Robolectric.buildActivity(NewMapActivity.class, mapIntent(child, name)).setup().get();
        // A tile view with children is taken as the sign that the map has been drawn from the
        // loaded data.
        waitFor(() -> ((TileView) map.findViewById(R.id.tileView)).getChildCount() > 0);
        waitFor(() -> true);
        return map;
    }

    /** The week of a date on a map that starts at the enrolment date: weeks are counted up. */
    private static int week(String enrolled, String date) {
        // The day count is divided by 7.0 and rounded up, so the enrolment day itself is week 0,
        // days 1 to 7 after it are week 1, and day 8 starts week 2; from 2025-02-03 to 2026-11-18
        // is 653 days, 93.29 weeks, so week 94.
        return (int) Math.ceil(ChronoUnit.DAYS.between(LocalDate.parse(enrolled), LocalDate.parse(date)) / 7.0);
    }

    /**
     * Week buttons carry no tag and event icons do, so events true keeps the tagged
     * JourneyImageButtons and false keeps the untagged ones; other tile children are skipped.
     */
    private static List<JourneyImageButton> icons(TileView tiles, boolean events) {
        List<JourneyImageButton> icons = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View child = tiles.getChildAt(i);
            if (child instanceof JourneyImageButton && (child.getTag() != null) == events) {
                icons.add((JourneyImageButton) child);
            }
        }
        return icons;
    }

    /** Whether the view shows that art: the same picture, or a week button of that colour. */
    private static boolean shows(View view, int drawable) {
        Drawable art = view.getContext().getDrawable(drawable);
        // getCurrent resolves a state-list drawable to its drawable for the current state; week
        // colours are gradient shapes, compared by colour because a freshly loaded copy is a
        // different object.
        if (art.getCurrent() instanceof GradientDrawable) {
            return view.getBackground().getCurrent() instanceof GradientDrawable
                    && ((GradientDrawable) view.getBackground().getCurrent()).getColor().equals(((GradientDrawable) art.getCurrent()).getColor());
        }
        // Pictures are compared by constant state, which drawables loaded from the same resource
        // share, so this is an identity check, not a pixel comparison.
        return view.getBackground().getConstantState() == art.getConstantState();
    }

    /**
     * Returns the first event icon showing the picture and fails the test if none does, so a bare
     * call asserts that the icon exists.
     */
    private static JourneyImageButton icon(TileView tiles, int drawable) {
        for (JourneyImageButton icon : icons(tiles, true)) {
            if (shows(icon, drawable)) {
                return icon;
            }
        }
        throw new AssertionError("no such icon");
    }

    private static ListView openWeek(NewMapActivity map, String date) {
        TileView tiles = (TileView) map.findViewById(R.id.tileView);
        // Week buttons are looked up by the id week + 1 on a map whose child was enrolled on
        // 2025-02-03; the click must raise the popup before its list is returned.
        tiles.findViewById(week("2025-02-03", date) + 1).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.popup_view).getVisibility());
        return (ListView) map.findViewById(R.id.popup_item_list);
    }

    @Test
    public void theMapShowsAWeekButtonSinceEnrolmentAndTheChildsEvents() {
        logIn("educator@example.com", "educator1");
        NewMapActivity map = openMap(101, "Mia");
        TileView tiles = (TileView) map.findViewById(R.id.tileView);
        List<JourneyImageButton> weeks = icons(tiles, false);
        // One button per week from enrolment to a week past today, plus one; the long division
        // floors, so if today were the enrolment day the count would be 7 / 7 + 1 = 2.
        int expected = (int) (ChronoUnit.DAYS.between(LocalDate.parse("2025-02-03"), LocalDate.now().plusDays(7)) / 7) + 1;
        assertEquals(expected, weeks.size());
        // Week 94 (id 95), holding 2026-11-18, is expected dark blue, while week 92 for 2026-11-04
        // is expected grey.
        assertTrue(shows(tiles.findViewById(week("2025-02-03", "2026-11-18") + 1), R.drawable.button_darkblue_selector));
        assertTrue(shows(tiles.findViewById(week("2025-02-03", "2026-11-04") + 1), R.drawable.button_grey_selector));
        // Each lookup throws if the map lacks that event picture.
        for (int art : new int[]{R.drawable.a_welcome, R.drawable.a_birthday, R.drawable.a_christmas, R.drawable.a_easter}) {
            icon(tiles, art);
        }
        // With ids running up from 1, the newest week button's id equals the button count.
        View newest = tiles.findViewById(weeks.size());
        // The map must have scrolled down from its top so the newest week lies fully within the
        // visible height.
        assertTrue(tiles.getScrollY() > 0);
        assertTrue(newest.getTop() >= tiles.getScrollY() && newest.getBottom() <= tiles.getScrollY() + tiles.getHeight());
    }

    @Test
    public void aMapLeftOrFailingWhileLoadingNeitherCrashesNorKeepsItsSpinner() throws InterruptedException {
        logIn("educator@example.com", "educator1");
        ActivityController<NewMapActivity> left = Robolectric.buildActivity(NewMapActivity.class, mapIntent(101, "Mia")).create().start().resume();
        long end = System.currentTimeMillis() + 15000;
        // The 15 second cap keeps a backend that never answers from hanging the test; the loop
        // leaves the answer queued and undelivered.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10); // until the answer waits on the main thread
        }
        // The screen is destroyed before that delivery runs, so the test fails only if delivering
        // the answer to a destroyed screen throws.
        left.pause().stop().destroy();
        waitFor(() -> true);

        // With the backend stopped a fresh map's load fails, and the wait ends only once its
        // loading dialog is no longer showing.
        server.stop();
        Robolectric.buildActivity(NewMapActivity.class, mapIntent(101, "Mia")).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWeekAcrossTheClockChangeKeepsItsPlace() {
        TimeZone zone = TimeZone.getDefault();
        // Restored in finally so the changed default zone cannot leak into other tests even when
        // the assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
        try {
            // Eight days that the spring clock change shortens by an hour are in the second week.
            assertEquals(2, JourneyDate.whichPositionBelong("2025-10-02", "2025-09-24"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aWeeksPopupListsItsItemsAndOpensThem() {
        logIn("educator@example.com", "educator1");
        NewMapActivity map = openMap(101, "Mia");
        // The popup for the week of 2026-11-18 lists one item, whose row shows the moment label
        // with a dd/MM/yy date and the weekday.
        ListView week = openWeek(map, "2026-11-18");
        assertEquals(1, week.getAdapter().getCount());
        View row = week.getAdapter().getView(0, null, week);
        assertEquals(map.getString(R.string.moment) + " 18/11/26", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        assertEquals("WED", ((TextView) row.findViewById(R.id.item_week_text)).getText().toString());
        // Tapping the row starts an intent that, given to ImagePagerActivity, shows the moment's
        // text over its two pictures.
        week.performItemClick(row, 0, 0);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, nextStarted()).setup().get();
        assertEquals("Mia climbed to the top of the slide by herself.", ((TextView) pager.findViewById(R.id.image_content_txt)).getText().toString());
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The popup is closed before another week is opened; that week's first item opens a note
        // screen with its time label as an extra.
        map.findViewById(R.id.popup_close).performClick();
        ListView notes = openWeek(map, "2026-09-14");
        notes.performItemClick(null, 0, 0);
        Intent note = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("09/26 study plan", note.getStringExtra("NOTE_TIME"));

        // A second account sees Leo, enrolled 2024-08-05, whose week popup item opens a web page
        // at the portfolio URL plus the item's code.
        App.logout();
        logIn("centre@example.com", "centre1");
        NewMapActivity leo = openMap(201, "Leo");
        TileView tiles = (TileView) leo.findViewById(R.id.tileView);
        // Leo's week is counted from his own enrolment date, not Mia's.
        tiles.findViewById(week("2024-08-05", "2026-11-27") + 1).performClick();
        ((ListView) leo.findViewById(R.id.popup_item_list)).performItemClick(null, 0, 0);
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(App.portfolioUrl + "k9Lm4", page.getStringExtra("URL"));
    }

    @Test
    public void anEventIconOpensTheEventsPhotos() {
        logIn("educator@example.com", "educator1");
        NewMapActivity map = openMap(101, "Mia");
        // The Easter icon's intent carries the event's ImagesPage with picture URLs built on the
        // base URL; the same intent then drives ImagesActivity to check its title and page count.
        icon((TileView) map.findViewById(R.id.tileView), R.drawable.a_easter).performClick();
        Intent photos = nextStarted();
        ImagesPage page = (ImagesPage) photos.getSerializableExtra("IMAGES");
        assertEquals("Easter egg hunt", page.title);
        assertEquals(App.baseUrl + "media/park.png", page.items.get(0).url);
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, photos).setup().get();
        assertEquals("Easter egg hunt", ((TextView) images.findViewById(R.id.header_txt)).getText().toString());
        assertEquals(2, ((ViewPager) images.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
