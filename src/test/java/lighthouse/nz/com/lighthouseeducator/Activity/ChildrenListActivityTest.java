/*
 * Robolectric tests for the children list. They check each row's header text, its shortcut slots
 * for the educator, home-parent and centre-parent accounts, and the intents those shortcuts start.
 * A layout test trims the shortcut list in the backend data and checks, with native graphics at a
 * fixed screen size, that no visible part of a row overlaps another or spills outside it. The
 * parent card and enrolment screens are reached by tapping a shortcut and building the started
 * intent. Each user switch calls App.logout before the next logIn.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.ProfileActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.Map.NewMapActivity;
import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class ChildrenListActivityTest extends BackendTestCase {

    /** The children list's first row, laid out on screen. */
    private static View firstRow(String user, String password) {
        // Logs in, opens the children screen from the main menu entry, and returns the first row
        // once the list has at least one laid-out child.
        ChildrenListActivity list = open(logIn(user, password), R.string.main_item_children, ChildrenListActivity.class);
        ListView children = (ListView) list.findViewById(R.id.children_list_activity);
        waitFor(() -> children.getChildCount() > 0);
        return children.getChildAt(0);
    }

    /** Where a view draws in the row: a text's lines, or the whole view. */
    private static Rect drawn(ViewGroup row, View view) {
        // For a TextView, the width is narrowed to the span its lines actually draw. The rect
        // starts inverted (left = width, right = 0) and each line widens it. For example, padding
        // 4 and a single line spanning 10 to 55.3 give left 14 and right 4 + 56 = 60. Other views
        // keep their full bounds.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        if (view instanceof TextView) {
            Layout lines = ((TextView) view).getLayout();
            int left = ((TextView) view).getTotalPaddingLeft();
            rect.left = rect.right;
            rect.right = 0;
            for (int line = 0; line < lines.getLineCount(); line++) {
                rect.left = Math.min(rect.left, left + (int) lines.getLineLeft(line));
                rect.right = Math.max(rect.right, left + (int) Math.ceil(lines.getLineRight(line)));
            }
        }
        // The rect is moved from the view's own coordinates into the row's coordinates, so rects
        // from different children can be compared.
        row.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Slot i of IMAGES and of TITLES belong to the same shortcut; tap clicks the image and tests
     * read the title.
     */
    private static final int[] IMAGES = {R.id.item_1_image, R.id.item_2_image, R.id.item_3_image, R.id.item_4_image, R.id.item_5_image, R.id.item_6_image};
    private static final int[] TITLES = {R.id.item_1_txt, R.id.item_2_txt, R.id.item_3_txt, R.id.item_4_txt, R.id.item_5_txt, R.id.item_6_txt};

    /** Taps a row's shortcut and answers the screen it starts. */
    private static Intent tap(View row, int slot) {
        // An always-true waitFor runs one wait cycle before the click. The password test uses the
        // same step to let its debounced button accept the next click.
        waitFor(() -> true);
        row.findViewById(IMAGES[slot]).performClick();
        return nextStarted();
    }

    @Test
    public void eachChildShowsTheShortcutsOfTheUserTypeAndTheyOpenTheirScreens() {
        View mia = firstRow("educator@example.com", "educator1");
        assertEquals("Mia Smith", text(mia, R.id.children_item_name));
        // The detail line is age, a fixed run of spaces, then the LID. Age is matched loosely
        // because it depends on today's date.
        assertTrue(text(mia, R.id.children_item_detail).matches("\\d+y \\d+m      LID: H101"));
        String[] titles = {"Learning journey", "Moment", "Curriculum", "Milestones", "Parents", "Enrollment"};
        Class<?>[] screens = {NewMapActivity.class, MomentActivity.class, NoteListActivity.class, MilestoneActivity.class,
                ChildParentActivity.class, EnrollmentActivity.class};
        // Each of the six slots must show its title and open its screen, carrying the child's
        // name.
        for (int slot = 0; slot < 6; slot++) {
            assertEquals(titles[slot], text(mia, TITLES[slot]));
            Intent opened = tap(mia, slot);
            assertEquals(screens[slot].getName(), opened.getComponent().getClassName());
            assertEquals("Mia Smith", opened.getStringExtra("CHILD_NAME"));
            // Slot 4 is the Parents shortcut, whose CHILD_ID is not checked.
            if (slot != 4) {
                assertEquals(101, opened.getIntExtra("CHILD_ID", 0));
            }
        }
        // The enrolment shortcut also passes a date of birth, which ends in day/month/two-digit
        // year.
        assertTrue(tap(mia, 5).getStringExtra("CHILD_DOB").endsWith("15/03/21"));

        App.logout();
        // A home parent gets an Educator shortcut in slot 4, which opens the educator's profile.
        View homeMia = firstRow("home@example.com", "home1");
        assertEquals("Educator", text(homeMia, R.id.item_5_txt));
        Intent educator = tap(homeMia, 4);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, educator).setup().get();
        assertEquals("Emma", text(profile.getWindow().getDecorView(), R.id.profile_preferred_name));
        assertEquals(profile.getString(R.string.educator_info), text(profile.getWindow().getDecorView(), R.id.header_txt));

        App.logout();
        // A centre parent gets a Portfolio shortcut in slot 1 for its own child, 201.
        View leo = firstRow("centre@example.com", "centre1");
        assertEquals("Portfolio", text(leo, R.id.item_2_txt));
        Intent portfolios = tap(leo, 1);
        assertEquals(PortfolioListActivity.class.getName(), portfolios.getComponent().getClassName());
        assertEquals(201, portfolios.getIntExtra("CHILD_ID", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aRowWithSixFourOrThreeShortcutsDrawsNothingOverAnother() {
        // This is the shortcut list of the first educator item in the backend data. It is edited
        // in place, so every later login sees the trimmed list.
        JsonArray shortcuts = server.data().getAsJsonArray("networks").get(0).getAsJsonObject().getAsJsonObject("app_modules")
                .getAsJsonObject("educator_items").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("items");
        int[] header = {R.id.children_item_icon, R.id.children_item_name, R.id.children_item_detail};
        for (int count : new int[]{6, 4, 3}) {
            // The trimming is cumulative and relies on the counts descending. Going from 6 to 4
            // removes the entries at indexes 4 and 5, leaving 4.
            while (shortcuts.size() > count) {
                shortcuts.remove(count);
            }
            ViewGroup mia = (ViewGroup) firstRow("educator@example.com", "educator1");
            List<Rect> placed = new ArrayList<>();
            for (int[] ids : new int[][]{header, IMAGES, TITLES}) {
                for (int id : ids) {
                    View view = mia.findViewById(id);
                    if (view.isShown()) {
                        Rect rect = drawn(mia, view);
                        // Each shown view must lie wholly inside the row and must not intersect
                        // any view placed before it.
                        assertTrue(new Rect(0, 0, mia.getWidth(), mia.getHeight()).contains(rect));
                        for (Rect other : placed) {
                            assertFalse(count + " shortcuts: " + rect + " over " + other, Rect.intersects(rect, other));
                        }
                        placed.add(rect);
                    }
                }
            }
            // Three header views plus an image and a title per shortcut must all be shown: 6
            // shortcuts give 15, 4 give 11, and 3 give 9.
            assertEquals(3 + 2 * count, placed.size());
            // Logging out lets the next pass log in again and load the trimmed list.
            App.logout();
        }
    }

    @Test
    public void theParentsCardShowsBothParentsContacts() {
        View mia = firstRow("educator@example.com", "educator1");
        View card = Robolectric.buildActivity(ChildParentActivity.class, tap(mia, 4)).setup().get().getWindow().getDecorView();
        assertEquals("Mia Smith", text(card, R.id.header_txt));
        assertEquals("Liam Smith", text(card, R.id.father_name_txt));
        assertEquals("021 555 0303", text(card, R.id.phone_number_txt_f));
        assertEquals("home@example.com", text(card, R.id.phone_email_txt_f));
        assertEquals("Grace Smith", text(card, R.id.mother_name_txt));
        assertEquals("021 555 0304", text(card, R.id.phone_number_txt_m));
        assertEquals("grace@example.com", text(card, R.id.phone_email_txt_m));
    }

    @Test
    public void theEnrolmentShowsTheStartDateAndTheWeeklySessions() {
        View mia = firstRow("educator@example.com", "educator1");
        EnrollmentActivity enrolment = Robolectric.buildActivity(EnrollmentActivity.class, tap(mia, 5)).setup().get();
        assertEquals(enrolment.getString(R.string.start_date) + " 03/02/25", text(enrolment.getWindow().getDecorView(), R.id.enrollment_child_detail));
        ListView days = (ListView) enrolment.findViewById(R.id.enrollment_list);
        // One entry per weekday from Monday. A day with two sessions joins them with ", ", and a
        // day with none is blank.
        String[] expected = {"08:30 - 12:00, 13:00 - 15:30", "08:30 - 15:00", "", "08:30 - 15:00", "09:00 - 12:00", "", ""};
        for (int day = 0; day < 7; day++) {
            View row = days.getAdapter().getView(day, null, days);
            assertEquals(expected[day], text(row, R.id.enrollment_item_peroidtime));
        }
        // Row 0's weekday label must be R.string.monday, which fixes where the week starts.
        assertEquals(enrolment.getString(R.string.monday), text(days.getAdapter().getView(0, null, days), R.id.enrollment_item_week));
    }
}
