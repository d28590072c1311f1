/*
 * Drives the timesheet screens against the test backend: the educator logs in, opens the timesheet
 * list and starts a scan, and CaptureActivity is fed a camera frame whose four corner QR codes are
 * drawn by frame. The scan's result intent is passed back to the list with receiveResult, which
 * starts CapureShowActivity for review and sending. Assertions then read the server's stored
 * timesheets and files. PhotoCamera replaces the camera's takePicture so the manual-photo path can
 * run. Each test uses waitFor to pump the main looper while the server's answers arrive.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.camera.CameraManager;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives Bitmap creation, JPEG compression and band cutting real pixels, and
 * the PhotoCamera shadow is installed for every test in this class.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TimeSheetActivityTest.PhotoCamera.class)
public class TimeSheetActivityTest extends BackendTestCase {

    /** The device camera, taking a real photo of a sheet: one at a time, handed over a moment later. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Robolectric injects the shadowed Camera here, so the delayed callback can pass the real
         * camera to onPictureTaken.
         */
        @RealObject
        Camera camera;
        /**
         * Set while a picture is pending and cleared by the delayed callback; a second takePicture
         * before then throws.
         */
        private boolean taking;

        /**
         * Builds an 800x600 white JPEG at quality 90 and hands it to the jpeg callback 200 ms
         * later on the main looper; the shutter and raw callbacks are never called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (taking) {
                throw new RuntimeException("takePicture failed");
            }
            taking = true;
            Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.WHITE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Because delivery is delayed, a caller must advance the main looper past 200 ms
            // before the photo arrives.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                taking = false;
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }, 200);
        }
    }

    /** A finger's tap, which a disabled button ignores. */
    private static void tap(View view) {
        // Raw down and up events go through the view's touch handling, unlike performClick, so a
        // disabled view swallows them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // An always-true condition makes waitFor idle the main looper once and sleep 10 ms, so
        // work posted by the click runs.
        waitFor(() -> true);
    }

    /** The device's media player knows the beep: a sound of 150 ms. */
    @Before
    public void knowTheBeep() {
        // Every media source is reported as 150 ms long with no preparation delay, so
        // Robolectric's media player can prepare the sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so it shows the adapter's
     * data at the moment of the call; position 0 is the first row.
     */
    private static View row(TimeSheetActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.timesheet_item_list);
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The adapter is set asynchronously, so the helper waits for it; populateItems then makes the
     * ListView lay out its children.
     */
    private TimeSheetActivity openTimesheets() {
        TimeSheetActivity list = open(logIn("educator@example.com", "educator1"), R.string.main_item_timesheet, TimeSheetActivity.class);
        waitFor(() -> ((ListView) list.findViewById(R.id.timesheet_item_list)).getAdapter() != null);
        shadowOf((ListView) list.findViewById(R.id.timesheet_item_list)).populateItems();
        return list;
    }

    /** A preview frame (landscape, Y plane then chroma) of an upright sheet with a code in each corner. */
    private static byte[] frame(int width, int height, String... corners) throws Exception {
        // The sheet is drawn in portrait: rows of height bytes, width rows in all, white (255)
        // everywhere.
        byte[] sheet = new byte[width * height];
        Arrays.fill(sheet, (byte) 255);
        // The index i%2 picks the left or right half and i/2 the top or bottom half. So corners[0]
        // is top-left, 1 top-right, 2 bottom-left and 3 bottom-right, each 200x200 code centred in
        // its quadrant.
        for (int i = 0; i < 4; i++) {
            BitMatrix code = new QRCodeWriter().encode(corners[i], BarcodeFormat.QR_CODE, 200, 200);
            // For an 800x600 preview, left is (300-200)/2 = 50 or 300+50 = 350, and top is
            // (400-200)/2 = 100 or 400+100 = 500.
            int left = (i % 2) * height / 2 + (height / 2 - 200) / 2;
            int top = (i / 2) * width / 2 + (width / 2 - 200) / 2;
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    // Dark modules become 0, black luminance.
                    if (code.get(x, y)) {
                        sheet[(top + y) * height + left + x] = 0;
                    }
                }
            }
        }
        // The sheet is upright when the landscape frame is turned 90 degrees clockwise.
        byte[] yuv = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the planes after the Y plane carry no colour; the Y plane is
        // overwritten below.
        Arrays.fill(yuv, (byte) 128);
        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                // Portrait pixel (row, col) lands at landscape row height-1-col, column row; the
                // portrait's last column becomes the landscape's top row.
                yuv[(height - 1 - col) * width + row] = sheet[row * height + col];
            }
        }
        return yuv;
    }

    /** Starts the scan the intent asks for and shows the camera a sheet with those corner codes. */
    private static ActivityController<CaptureActivity> scan(Intent intent, String... corners) throws Exception {
        // The preview holder's surfaceCreated is called directly after setup, and only then does
        // CameraManager hand out the camera used below.
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        capture.get().surfaceCreated(((SurfaceView) capture.get().findViewById(R.id.preview_view)).getHolder());
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is sized from the camera's own preview parameters, so its dimensions match
        // what the screen reads.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, corners));
        // A scan ends either with the capture screen finishing or with an alert, and callers read
        // it with scanResult or alertAfter to match.
        waitFor(() -> capture.get().isFinishing() || latestAlert() != null);
        return capture;
    }

    private static Intent scanResult(ActivityController<CaptureActivity> capture) {
        // The result intent is read before the controller tears the activity down.
        Intent result = shadowOf(capture.get()).getResultIntent();
        capture.pause().stop().destroy();
        return result;
    }

    private static String alertAfter(ActivityController<CaptureActivity> capture) {
        String title = title(latestAlert());
        // The title is read first because latestAlert returns null once the alert is no longer
        // showing.
        latestAlert().dismiss();
        capture.pause().stop().destroy();
        return title;
    }

    /**
     * Linear search of the server's stored timesheets by id; null when none matches.
     */
    private JsonObject sheet(int id) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("timesheets")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theListShowsEachTimesheetWithItsStatus() {
        TimeSheetActivity list = openTimesheets();
        View open = row(list, 0);
        // The date and the name with its code are separated by five spaces.
        assertEquals("30/11/26     Mia (H101)", text(open, R.id.timesheet_item_timeinfo));
        assertEquals(list.getString(R.string.notsubmit), text(open, R.id.timesheet_item_status));
        assertEquals(Color.parseColor("#4DB8E5"), ((TextView) open.findViewById(R.id.timesheet_item_status)).getCurrentTextColor());
        View rejected = row(list, 3);
        assertEquals(list.getString(R.string.rejected), text(rejected, R.id.timesheet_item_status));
        assertEquals("The sheet is not signed", text(rejected, R.id.timesheet_item_reson));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.timesheet_item_redpoint).getVisibility());
        assertEquals(list.getString(R.string.approved), text(row(list, 2), R.id.timesheet_item_status));
    }

    @Test
    public void aListThatFailedToLoadEndsItsSpinner() {
        // openWithServerGone waits until no progress dialog is showing, so this test times out if
        // the list's spinner never ends.
        openWithServerGone(R.string.main_item_timesheet, TimeSheetActivity.class);
    }

    @Test
    public void aScannedSheetIsCutIntoBandsAndChecked() throws Exception {
        TimeSheetActivity list = openTimesheets();
        list.findViewById(R.id.timesheet_scan).performClick();
        Intent scanNew = nextStarted();
        Intent result = scanResult(scan(scanNew, App.anchorCode, "000103000104", "000000000000", "261130000011"));
        assertEquals("30/11/26", result.getStringExtra("SHEET_TIME"));
        // bitmapCache is static and read after the scan: the whole photo under ORIGINAL plus one
        // band for each six-digit half of the top-right code.
        assertEquals(new HashSet<>(Arrays.asList("ORIGINAL", "000103", "000104")), DateFormatter.bitmapCache.keySet());
        Bitmap band = DateFormatter.bitmapCache.get("000103");
        assertEquals(DateFormatter.bitmapCache.get("ORIGINAL").getWidth(), band.getWidth());
        // The quarter is taken in integer arithmetic before the 10% enlargement: an original 1000
        // high gives 1000/4 = 250, then 250*1.1 truncates to 275.
        assertEquals((int) (DateFormatter.bitmapCache.get("ORIGINAL").getHeight() / 4 * 1.1), band.getHeight());

        // Robolectric does not deliver activity results by itself, so the result is handed to the
        // list, which then starts the review screen.
        shadowOf(list).receiveResult(scanNew, Activity.RESULT_OK, result);
        CapureShowActivity review = Robolectric.buildActivity(CapureShowActivity.class, nextStarted()).setup().get();
        assertEquals(review.getString(R.string.crt_sheet_time) + " 000011(30/11/26)", text(review.getWindow().getDecorView(), R.id.ts_time_chose));
        assertNotNull(shadowOf(((android.widget.ImageView) review.findViewById(R.id.caputure_image_4show)).getDrawable()));

        // A wrong top-left code ends the scan with an alert rather than a result.
        assertEquals(review.getString(R.string.timesheet_qrcode_wrong),
                alertAfter(scan(scanNew, "NOT-THE-ANCHOR", "000103000104", "000000000000", "261130000011")));
        // Row 3's button starts a rescan whose intent carries that row's week date, and the later
        // scans are refused with the alerts checked below.
        row(list, 3).findViewById(R.id.timesheet_item_btn).performClick();
        Intent olderWeek = nextStarted();
        assertEquals("2026-11-23", olderWeek.getStringExtra("TIMESHEET_DATE"));
        assertEquals(review.getString(R.string.timesheet_wrong),
                alertAfter(scan(olderWeek, App.anchorCode, "000101000102", "000000000000", "261130000011")));
        assertEquals("This timesheet does not belong to Emma Walker.",
                alertAfter(scan(olderWeek, App.anchorCode, "000101000102", "000000000000", "261123000099")));
    }

    @Test
    public void sendingAScanUploadsEachBandWithTheSheet() throws Exception {
        TimeSheetActivity list = openTimesheets();
        list.findViewById(R.id.timesheet_scan).performClick();
        Intent scanNew = nextStarted();
        shadowOf(list).receiveResult(scanNew, Activity.RESULT_OK,
                scanResult(scan(scanNew, App.anchorCode, "000103000104", "000000000000", "261130000011")));
        Intent toReview = nextStarted();
        CapureShowActivity review = Robolectric.buildActivity(CapureShowActivity.class, toReview).setup().get();
        // Send finishes the review with a result intent, which is passed back to the list by hand.
        review.findViewById(R.id.timesheetshow_send_btn).performClick();
        shadowOf(list).receiveResult(toReview, Activity.RESULT_OK, shadowOf(review).getResultIntent());
        waitFor(() -> latestAlert() != null);
        assertEquals(list.getString(R.string.upload_complete), title(latestAlert()));

        // Both sheets named by the scan must end with status 2 and a stored picture, and they
        // share one original photo.
        for (int id : new int[]{103, 104}) {
            assertEquals(2, sheet(id).get("status_id").getAsInt());
            assertTrue(server.files.containsKey(sheet(id).get("picture_path").getAsString()));
        }
        assertEquals(sheet(103).get("original_pic_path"), sheet(104).get("original_pic_path"));
        // The list refreshes asynchronously, so row 0's status is polled rather than read once.
        waitFor(() -> text(row(list, 0), R.id.timesheet_item_status).equals(list.getString(R.string.submitted)));
    }

    @Test
    public void aPhotoTakenWhenScanningGivesUpIsUploadedForTheChosenWeek() throws Exception {
        TimeSheetActivity list = openTimesheets();
        list.findViewById(R.id.timesheet_scan).performClick();
        Intent scanNew = nextStarted();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scanNew).setup();
        capture.get().surfaceCreated(((SurfaceView) capture.get().findViewById(R.id.preview_view)).getHolder());
        View shutter = capture.get().findViewById(R.id.capture_btn);
        // The shutter starts hidden and no frame is fed here, so the test waits for the screen to
        // show it.
        waitFor(() -> shutter.getVisibility() == View.VISIBLE);
        tap(shutter);
        // PhotoCamera throws on a second takePicture within 200 ms, so this test passes only if
        // the second tap never reaches it.
        tap(shutter);
        // Advancing the looper one second passes PhotoCamera's 200 ms delay, so the photo is
        // delivered and the capture screen can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent photo = scanResult(capture);
        assertTrue(photo.getBooleanExtra("IS_MANUE", false));

        shadowOf(list).receiveResult(scanNew, Activity.RESULT_OK, photo);
        ActivityController<CapureShowActivity> reviewing = Robolectric.buildActivity(CapureShowActivity.class, nextStarted()).setup();
        // The screen is turned before the week is chosen.
        reviewing.recreate();
        // After recreate, get returns the new activity, so views are looked up on the recreated
        // screen.
        CapureShowActivity review = reviewing.get();
        Spinner weeks = (Spinner) review.findViewById(R.id.time_sheet_date);
        assertEquals(View.VISIBLE, weeks.getVisibility());
        assertEquals("30/11/26 - 06/12/26", weeks.getAdapter().getItem(1));
        weeks.setSelection(1);
        // Idling lets the spinner's selection reach its listener before Send is pressed.
        waitFor(() -> true);
        review.findViewById(R.id.timesheetshow_send_btn).performClick();
        waitFor(review::isFinishing);
        // On this path completion is shown as a toast once the review screen finishes, not as an
        // alert on the list.
        assertEquals(review.getString(R.string.upload_complete), ShadowToast.getTextOfLatestToast());
        // The photo is stored against sheet 103, and sheet 104 ends with status 2.
        assertTrue(server.files.containsKey(sheet(103).get("photo_path").getAsString()));
        assertEquals(2, sheet(104).get("status_id").getAsInt());
    }
}
