/*
 * Exercises the moments feed and the create-moment flow against the test backend: camera and album
 * picking, uploads, replies, thumbnails and push reloads. Feed rows are laid out with
 * populateItems so their child views, reply lists and sizes are real, and the photos handed back
 * by the camera and picker are real JPEG files. Picture choice lives in the static
 * ImageSelectUtils.selectedImages list, shared by the create screen, album, gallery and feed, so
 * tests check it is emptied after a cancel or a post. Server checks read the backend's moments
 * JSON through moment(id), and results between screens are passed by hand with receiveResult.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.BackendTestCase;
import lighthouse.nz.com.lighthouseeducator.DeviceProvider;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.model.ImageItem;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.ImageSelectUtils;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.LhApiClient;
import lighthouse.nz.com.lighthouseeducator.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native mode gives real bitmaps, so eraseColor and JPEG compression produce actual image data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentActivityTest extends BackendTestCase {

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** The feed's rows, laid out on screen. */
    private static View row(MomentActivity feed, int position) {
        ListView moments = list(feed, R.id.moment_list);
        // getChildAt counts from the first visible row, so positions match only while the list
        // shows its top, as it does in these tests.
        shadowOf(moments).populateItems();
        return moments.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The replies that a moment's row shows on screen. */
    private static List<String> shownReplies(View row) {
        ListView replies = (ListView) row.findViewById(R.id.moment_item_message_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < replies.getChildCount(); i++) {
            // A reply counts only if its row ends within the reply list's height; rows cut off at
            // the bottom are left out.
            if (replies.getChildAt(i).getBottom() <= replies.getHeight()) {
                shown.add(text(replies.getChildAt(i), R.id.text_message_left));
            }
        }
        return shown;
    }

    private static MomentActivity openFeed(MomentActivity feed, int count) {
        // Waits for an exact row count, which tells a reload after a new moment (3 to 4) apart
        // from the first load.
        waitFor(() -> list(feed, R.id.moment_list).getAdapter() != null && list(feed, R.id.moment_list).getAdapter().getCount() == count);
        return feed;
    }

    private static void writePhoto(File file, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream so the file is complete before the app reads
            // it.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static PopupWindow tapPlus(CreateNewMoment create) {
        GridView grid = (GridView) create.findViewById(R.id.add_pictures);
        // The user is typing in the text field, so it has the focus.
        shadowOf(create).setCurrentFocus(create.findViewById(R.id.send_msg_content));
        // The add tile follows the selected pictures, so its position equals the selection size: 0
        // with no pictures, 2 after two, when the grid holds three items.
        grid.performItemClick(null, ImageSelectUtils.selectedImages.size(), 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void takePhoto(ActivityController<CreateNewMoment> create) throws Exception {
        // Registering DeviceProvider under the MediaStore authority makes the app's media requests
        // reach it; its first scanned file is used as the camera's target below.
        DeviceProvider media = Robolectric.setupContentProvider(DeviceProvider.class, MediaStore.AUTHORITY);
        tapPlus(create.get()).getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo into the file the app asked for.
        writePhoto(new File(media.scannedFiles.get(0)), Color.RED);
        // Pausing, delivering the result and resuming repeats the order in which a real screen
        // gets a camera result back.
        create.pause();
        shadowOf(create.get()).receiveResult(camera, Activity.RESULT_OK, null);
        create.resume();
    }

    private JsonObject moment(int id) {
        // Linear search of the backend's moments by id; null when none matches.
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("moments")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theFeedShowsTheUsersMomentsWithPicturesAndReplies() {
        MomentActivity feed = openFeed(open(logIn("educator@example.com", "educator1"), R.string.main_item_moment, MomentActivity.class), 3);
        // Row 2 is the park moment of 18 November, shown with day, short month, the educator label
        // and a dd/MM/yyyy HH:mm time.
        View park = row(feed, 2);
        assertEquals("18", text(park, R.id.moment_item_day));
        assertEquals("Nov", text(park, R.id.moment_item_moth));
        assertEquals("At the park", text(park, R.id.moment_item_title));
        assertEquals("Mia climbed to the top of the slide by herself.", text(park, R.id.moment_item_detail));
        assertEquals(feed.getString(R.string.educator) + " 18/11/2026 10:05", text(park, R.id.moment_item_addtime));
        assertEquals(2, ((GridView) park.findViewById(R.id.moment_item_pics)).getAdapter().getCount());
        // Only replies drawn fully inside the row's reply list count; three are expected.
        assertEquals(Arrays.asList("So proud of her!", "She asked to go again straight away.", "We'll take her on Saturday."), shownReplies(park));

        App_logoutAndReset();
        logIn("centre@example.com", "centre1");
        // With CHILD_ID the centre account sees only Leo's one moment and no create button;
        // without it, the same account sees two.
        Intent forLeo = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class).putExtra("CHILD_ID", 201);
        MomentActivity leo = openFeed(Robolectric.buildActivity(MomentActivity.class, forLeo).setup().get(), 1);
        assertEquals("Painting", text(row(leo, 0), R.id.moment_item_title));
        assertEquals(View.GONE, leo.findViewById(R.id.moment_start).getVisibility());
        openFeed(Robolectric.buildActivity(MomentActivity.class).setup().get(), 2);

        // A home parent sees another parent's reply as someone else's.
        App_logoutAndReset();
        // The reply is planted before the home parent logs in, so it is part of the first load;
        // reply 0 is the parent's own, on the right, and the planted one is the fourth, on the
        // left.
        JsonObject other = new JsonObject();
        other.addProperty("sender", "centre@example.com");
        other.addProperty("content", "Lovely!");
        other.addProperty("created_at", "2026-11-19 08:00:00");
        moment(1).getAsJsonArray("messages").add(other);
        logIn("home@example.com", "home1");
        ListView replies = (ListView) row(openFeed(Robolectric.buildActivity(MomentActivity.class).setup().get(), 1), 0)
                .findViewById(R.id.moment_item_message_list);
        assertEquals(View.VISIBLE, replies.getChildAt(0).findViewById(R.id.layout_message_right).getVisibility());
        assertEquals(View.VISIBLE, replies.getChildAt(3).findViewById(R.id.layout_message_left).getVisibility());
    }

    @Test
    public void aFeedThatFailedToLoadEndsItsSpinner() {
        openWithServerGone(R.string.main_item_moment, MomentActivity.class);
    }

    private void App_logoutAndReset() {
        lighthouse.nz.com.lighthouseeducator.app.App.logout();
        try {
            // resetSession throws a checked ReflectiveOperationException, wrapped here so test
            // methods need not declare it.
            resetSession();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aReplyIsStoredAndShownInTheReloadedFeed() {
        MomentActivity feed = openFeed(open(logIn("educator@example.com", "educator1"), R.string.main_item_moment, MomentActivity.class), 3);
        ListView moments = list(feed, R.id.moment_list);
        // The row's own controls, as its send icon and send button call them.
        MomentActivity.ViewHolder sandpit = (MomentActivity.ViewHolder) moments.getAdapter().getView(0, null, moments).getTag();
        // sendClick must come first and make the reply box visible before text is typed and
        // sendAction sends it.
        sandpit.sendClick();
        assertEquals(View.VISIBLE, sandpit.messageView.getVisibility());
        sandpit.messageText.setText("What a castle!");
        sandpit.sendAction();
        // The backend must first hold a third reply on moment 3; then the reloaded feed shows it
        // in row 0 on the user's side.
        waitFor(() -> moment(3).getAsJsonArray("messages").size() == 3);
        waitFor(() -> shownReplies(row(feed, 0)).size() == 3);
        ListView replies = (ListView) row(feed, 0).findViewById(R.id.moment_item_message_list);
        assertEquals("What a castle!", text(replies.getChildAt(2), R.id.text_message_right));
    }

    @Test
    public void aNewMomentUploadsItsPicturesAndReachesTheFeed() throws Exception {
        MomentActivity feed = openFeed(open(logIn("educator@example.com", "educator1"), R.string.main_item_moment, MomentActivity.class), 3);
        // Called only to lay the feed out before the create screen opens.
        row(feed, 0);
        feed.findViewById(R.id.moment_start).performClick();
        Intent toCreate = nextStarted();

        // A first create screen takes a photo and is then cancelled; confirming the dialog must
        // empty the shared selection and finish the screen.
        ActivityController<CreateNewMoment> dropped = Robolectric.buildActivity(CreateNewMoment.class, toCreate).setup();
        takePhoto(dropped);
        assertEquals(1, ImageSelectUtils.selectedImages.size());
        dropped.get().findViewById(R.id.creat_moment_cancel).performClick();
        AlertDialog ask = latestAlert();
        assertEquals(dropped.get().getString(R.string.cancel_without_save), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(0, ImageSelectUtils.selectedImages.size());
        assertTrue(dropped.get().isFinishing());

        // A second create screen reuses the same intent; each refused send shows a titled alert
        // that is dismissed before the next step: no text first, then no picture, later no child.
        ActivityController<CreateNewMoment> controller = Robolectric.buildActivity(CreateNewMoment.class, toCreate).setup();
        CreateNewMoment create = controller.get();
        ListView children = list(create, R.id.moment_assignchild_list);
        waitFor(() -> children.getAdapter() != null);
        View send = create.findViewById(R.id.create_moment_send_btn);
        send.performClick();
        assertEquals(create.getString(R.string.write_content), title(latestAlert()));
        latestAlert().dismiss();
        ((TextView) create.findViewById(R.id.send_msg_title)).setText("Library");
        ((TextView) create.findViewById(R.id.send_msg_content)).setText("Story time with puppets.");
        waitFor(() -> true);
        send.performClick();
        assertEquals(create.getString(R.string.choose_at_least_one), title(latestAlert()));
        latestAlert().dismiss();

        // One camera photo and one album pick make two pictures; AlbumActivity forwards to a
        // GET_CONTENT picker and must finish once the picked file comes back.
        takePhoto(controller);
        tapPlus(create).getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class, nextStarted()).setup();
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(create.getCacheDir(), "picked.jpg");
        writePhoto(picked, Color.BLUE);
        // The create screen is paused while the album handles the picker result, then resumed so
        // it redraws its grid.
        controller.pause();
        shadowOf(album.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(album.get().isFinishing());
        controller.resume();
        assertEquals(2, ImageSelectUtils.selectedImages.size());
        assertEquals(3, ((GridView) create.findViewById(R.id.add_pictures)).getAdapter().getCount());

        ((GridView) create.findViewById(R.id.add_pictures)).performItemClick(null, 0, 0);
        // Tapping the first picture opens the gallery, whose finish button carries the selected
        // count, here 2.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, nextStarted()).setup().get();
        assertEquals(gallery.getString(R.string.finished) + "(2/6)", ((TextView) gallery.findViewById(R.id.send_button)).getText().toString());

        waitFor(() -> true);
        send.performClick();
        assertEquals(create.getString(R.string.pls_select_child), title(latestAlert()));
        latestAlert().dismiss();
        // A child chosen, then drawn again as scrolling recycles its row, and taken back out.
        View first = children.getAdapter().getView(0, null, children);
        // Tapping the calendar marks child 0; drawing row 0 again with that view as convertView
        // must keep it selected.
        first.findViewById(R.id.children_item_calendar).performClick();
        View again = children.getAdapter().getView(0, first, children).findViewById(R.id.children_item_calendar);
        assertTrue(again.isSelected());
        again.performClick();
        // After child 0 is unmarked, children 0 and 1 are marked, which gives the child ids
        // [101,201] checked below.
        for (int i : new int[]{0, 1}) {
            children.getAdapter().getView(i, null, children).findViewById(R.id.children_item_calendar).performClick();
        }
        int before = server.data().getAsJsonArray("moments").size();
        waitFor(() -> true);
        // Sending finishes the create screen without adding a moment; the moment is stored only
        // after the feed gets the result.
        send.performClick();
        assertTrue(create.isFinishing());
        assertEquals(before, server.data().getAsJsonArray("moments").size());

        // The create screen's result intent is handed to the feed by hand; the feed then stores
        // moment 4 with both pictures and clears the selection.
        shadowOf(feed).receiveResult(toCreate, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        openFeed(feed, 4);
        assertEquals("Library", text(row(feed, 0), R.id.moment_item_title));
        JsonObject created = moment(4);
        assertEquals(2, created.getAsJsonArray("media_ids").size());
        JsonArray childIds = created.getAsJsonArray("child_ids");
        assertEquals("[101,201]", childIds.toString());
        assertEquals(0, ImageSelectUtils.selectedImages.size());
    }

    /** Posts the selected pictures, as the create screen's result does. */
    private static void post(MomentActivity feed) {
        // The start click is needed only for the intent it starts, which is then answered with a
        // made-up result holding text, title and child 101.
        feed.findViewById(R.id.moment_start).performClick();
        Intent result = new Intent().putExtra("msg_content", "Story time with puppets.").putExtra("msg_title", "Library")
                .putIntegerArrayListExtra("CHILD_IDs", new ArrayList<>(Arrays.asList(101)));
        shadowOf(feed).receiveResult(nextStarted(), Activity.RESULT_OK, result);
    }

    @Test
    public void aPostAgainAfterAFailedUploadSendsOnlyItsOwnPictures() throws Exception {
        MomentActivity feed = openFeed(open(logIn("educator@example.com", "educator1"), R.string.main_item_moment, MomentActivity.class), 3);
        // Two blank 64x48 bitmaps are put straight into the shared selection.
        for (int i = 0; i < 2; i++) {
            ImageItem picture = new ImageItem();
            picture.setBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
            ImageSelectUtils.selectedImages.add(picture);
        }
        // One of the two pictures fails to upload.
        answerCallsWith("{\"error_code\":0,\"data\":{\"media_file\":{\"id\":99,\"path\":\"media/99.jpg\"}}}", "{\"error_code\":1}");
        post(feed);
        // The failure ends in a toast; the extra half second lets the failed post settle before
        // the app is pointed at the test server again.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);

        // Sets the base URL and a new client on the test server so the second post reaches the
        // backend.
        App.baseUrl = server.url();
        App.setApiClient(new LhApiClient(App.baseUrl));
        post(feed);
        openFeed(feed, 4);
        // Moment 4 holds two media ids, not three, so id 99 from the failed try was not added;
        // four moments in all means the failed post stored none.
        assertEquals(2, moment(4).getAsJsonArray("media_ids").size());
        assertEquals(4, server.data().getAsJsonArray("moments").size());
    }

    @Test
    public void aThumbnailOpensTheMomentsPhotos() {
        MomentActivity feed = openFeed(open(logIn("educator@example.com", "educator1"), R.string.main_item_moment, MomentActivity.class), 3);
        GridView pictures = (GridView) row(feed, 2).findViewById(R.id.moment_item_pics);
        // The second thumbnail opens a pager over both of the moment's pictures with its text;
        // page 0, built directly through instantiateItem, is labelled 1 / 2.
        pictures.performItemClick(null, 1, 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, nextStarted()).setup().get();
        assertEquals("Mia climbed to the top of the slide by herself.", ((TextView) pager.findViewById(R.id.image_content_txt)).getText().toString());
        ViewPager pages = (ViewPager) pager.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        View first = (View) pages.getAdapter().instantiateItem(pages, 0);
        assertEquals("1 / 2", text(first, R.id.viewpager_txt_no));
    }

    @Test
    public void aMomentMessagePushReloadsTheOpenFeed() {
        MomentActivity feed = openFeed(open(logIn("educator@example.com", "educator1"), R.string.main_item_moment, MomentActivity.class), 3);
        JsonObject reply = new JsonObject();
        reply.addProperty("sender", "centre@example.com");
        reply.addProperty("content", "Thank you for sharing!");
        reply.addProperty("created_at", "2026-11-20 19:00:00");
        // The reply goes to moment 1, which the feed draws in row 2; a moment_message push must
        // reload the feed so that row shows four replies.
        moment(1).getAsJsonArray("messages").add(reply);
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("type", "moment_message")).create().startCommand(0, 1);
        waitFor(() -> shownReplies(row(feed, 2)).size() == 4);
    }
}
