/*
 * Robolectric tests for a child's record screens: visit notes, note translation, milestones and
 * portfolios. Each test logs in against the backend that BackendTestCase provides, then builds a
 * screen with the extras the children list sends. Clicks drive the screens. Intents they start are
 * captured with nextStarted and built in turn, so a list-to-detail flow is checked end to end.
 * Some tests stop the server before a load and then call waitForLoads, which covers screens whose
 * requests fail. The locale test changes the JVM default locale and restores it in a finally
 * block, so later tests keep the usual locale.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import lighthouse.nz.com.lighthouseeducator.Activity.Message.WebActivity;
import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.view.MilestoneSheetView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChildRecordsTest extends BackendTestCase {

    /** The extras the children list sends for a child. */
    private static Intent forChild(Class<? extends Activity> screen, int id, String name) {
        // LID is "H" followed by the id, so child 101 gets "H101". Age and date of birth go out as
        // blank strings, so the screens under test must accept blank values for them.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CHILD_ID", id).putExtra("CHILD_NAME", name)
                .putExtra("LID", "H" + id).putExtra("CHILD_AGE", "").putExtra("CHILD_DOB", "");
    }

    private static ListView loaded(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        // The adapter is read only once it is non-null, so the rows reflect loaded data rather
        // than an empty list.
        waitFor(() -> view.getAdapter() != null);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // The adapter is asked for a new view with no convertView, so a row can be read even when
        // the ListView has not laid it out on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void visitNotesAreListedByDateAndOpenTheirDetail() {
        logIn("educator@example.com", "educator1");
        // setup() runs the create, start and resume steps, so the notes request is already under
        // way when loaded starts waiting.
        NoteListActivity notes = Robolectric.buildActivity(NoteListActivity.class, forChild(NoteListActivity.class, 101, "Mia")).setup().get();
        ListView list = loaded(notes, R.id.note_list_activity);
        // Notes come back in date order: July at position 0, September at position 1.
        assertEquals("July 26 study plan", row(list, 0, R.id.note_item_name));
        assertEquals("September 26 study plan", row(list, 1, R.id.note_item_name));
        // This clicks the September note. The detail is then built from the intent the list
        // started, so it shows exactly the extras the list passed.
        list.performItemClick(null, 1, 1);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, nextStarted()).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The header shows the note's date as month/year followed by its title.
        assertEquals("09/26 study plan", text(screen, R.id.header_txt));
        assertEquals("Mia built a tower of eight blocks.", text(screen, R.id.note_detail));
        assertEquals("Great focus and patience.", text(screen, R.id.note_recognise));
        assertEquals("Growing confidence with fine motor tasks.", text(screen, R.id.note_pd));
        assertEquals("Offer threading beads.", text(screen, R.id.note_nextstep));
        // In the default locale the header action, the translate control, stays hidden. The next
        // test shows it under a Chinese locale.
        assertEquals(View.GONE, screen.findViewById(R.id.header_action).getVisibility());
    }

    @Test
    public void inAChineseLocaleANoteCanBeTranslatedAndRestored() {
        logIn("educator@example.com", "educator1");
        // The default locale is saved so the finally block can put it back. Without that, every
        // later test in the JVM would run in Chinese.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            // This detail is opened directly with NOTE_ID, NOTE_TIME and NOTE_DETAIL extras
            // instead of through the note list.
            Intent note = new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class).putExtra("NOTE_ID", 1)
                    .putExtra("NOTE_TIME", "2026 September study plan").putExtra("NOTE_DETAIL", "Mia built a tower of eight blocks.");
            View screen = Robolectric.buildActivity(NoteDetailActivity.class, note).setup().get().getWindow().getDecorView();
            View translate = screen.findViewById(R.id.header_action);
            assertEquals(View.VISIBLE, translate.getVisibility());
            // The first click swaps in the translated text and relabels the action with
            // R.string.the_original. The second click brings back the stored English text.
            translate.performClick();
            waitFor(() -> text(screen, R.id.note_detail).equals("Mia 用八块积木搭了一座塔。"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.the_original), text(screen, R.id.header_action));
            translate.performClick();
            waitFor(() -> text(screen, R.id.note_detail).equals("Mia built a tower of eight blocks."));

            // With the server stopped, a fresh detail's translate request fails, and waitForLoads
            // then covers that failure path.
            server.stop();
            Robolectric.buildActivity(NoteDetailActivity.class, note).setup().get().findViewById(R.id.header_action).performClick();
            waitForLoads();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void recordsThatFailedToLoadEndTheirSpinnerAndShowNothing() {
        logIn("educator@example.com", "educator1");
        // The server is stopped before either screen opens, so both the note list load and the
        // milestone load fail.
        server.stop();
        Robolectric.buildActivity(NoteListActivity.class, forChild(NoteListActivity.class, 101, "Mia")).setup();
        waitForLoads();
        View screen = Robolectric.buildActivity(MilestoneActivity.class, forChild(MilestoneActivity.class, 101, "Mia")).setup().get().getWindow().getDecorView();
        waitForLoads();
        // Even with no data, choosing the social category marks it as selected and leaves the
        // skill text empty.
        screen.findViewById(R.id.layout_social).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_social).getVisibility());
        assertEquals("", text(screen, R.id.text_skill));
    }

    @Test
    public void milestonesShowTheLatestVisitAndAChartPerCategory() {
        logIn("educator@example.com", "educator1");
        MilestoneActivity milestones = Robolectric.buildActivity(MilestoneActivity.class, forChild(MilestoneActivity.class, 101, "Mia")).setup().get();
        View screen = milestones.getWindow().getDecorView();
        ViewGroup sheet = (ViewGroup) screen.findViewById(R.id.layout_sheet);
        // A single chart in the sheet is the sign that the milestone data has arrived.
        waitFor(() -> sheet.getChildCount() == 1);
        assertEquals("Mia", text(screen, R.id.header_txt));
        assertEquals("Counts to five", text(screen, R.id.text_skill));
        assertEquals("Count steps together.", text(screen, R.id.text_keyword));
        MilestoneSheetView chart = (MilestoneSheetView) sheet.getChildAt(0);
        assertEquals(2, chart.milestones.size());
        assertEquals(3, chart.rowCount);
        float density = milestones.getResources().getDisplayMetrics().density;
        // The table is (rowCount × 50 + 80) dp tall, converted to pixels and truncated. With 3
        // rows at density 2 that is (150 + 80) × 2 = 460.
        assertEquals((int) ((3 * 50 + 80) * density), screen.findViewById(R.id.layout_table).getLayoutParams().height);

        screen.findViewById(R.id.layout_social).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_social).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.image_cognitive).getVisibility());
        // The latest visit has no social milestone, so no skill or suggestion is shown.
        assertEquals("", text(screen, R.id.text_skill));
        assertEquals("", text(screen, R.id.text_keyword));
        // The chart is read again from index 0 after the category switch. In both states rowCount
        // is one more than the milestone count: 2 gives 3, and 1 gives 2.
        chart = (MilestoneSheetView) sheet.getChildAt(0);
        assertEquals(1, chart.milestones.size());
        assertEquals(2, chart.rowCount);
    }

    @Test
    public void portfoliosAreListedAndOpenTheirPage() {
        // Portfolios are tested with the centre-parent account and its child 201.
        logIn("centre@example.com", "centre1");
        PortfolioListActivity portfolios = Robolectric.buildActivity(PortfolioListActivity.class, forChild(PortfolioListActivity.class, 201, "Leo")).setup().get();
        ListView list = loaded(portfolios, R.id.portfolio_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("27/11/26", row(list, 0, R.id.portfolio_item_name));
        list.performItemClick(null, 0, 0);
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is App.portfolioUrl followed by the portfolio's key. The title reuses the
        // row label, and ZOOM must arrive as true.
        assertEquals(App.portfolioUrl + "k9Lm4", page.getStringExtra("URL"));
        assertEquals("27/11/26", page.getStringExtra("TITLE"));
        assertTrue(page.getBooleanExtra("ZOOM", false));
    }
}
