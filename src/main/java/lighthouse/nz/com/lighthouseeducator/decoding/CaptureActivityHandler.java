/*
 * Runs on the activity's thread and drives a scan loop with a separate DecodeThread. Frames are
 * requested from CameraManager with the decode thread's handler as their target, and that thread
 * posts decode_succeeded, decode_succeededPart or decode_failed back here. The State field gates
 * the loop: auto-focus re-requests and restartPreviewAndDecode act only in the state they expect,
 * so a full success pauses scanning until restart_preview arrives. quitSynchronously stops the
 * decode thread, waits for it to end and drops result messages still queued, so the activity
 * receives no results after it.
 */
package lighthouse.nz.com.lighthouseeducator.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Vector;

import lighthouse.nz.com.lighthouseeducator.Activity.CaptureActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.camera.CameraManager;
import lighthouse.nz.com.lighthouseeducator.view.ViewfinderResultCallback;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Changed only from this handler's own code. DONE fails both the PREVIEW check for auto-focus
     * and the SUCCESS check in restartPreviewAndDecode.
     */
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starts as SUCCESS so the guard in restartPreviewAndDecode lets the first frame and focus
        // requests through.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        Bitmap barcode = null;
        ArrayList<Bitmap> oneBitmaps =null;
        switch (message.what) {
            case R.id.auto_focus:
                // When one auto focus pass finishes, start another.
                if (state == State.PREVIEW) {
                    // Outside PREVIEW no new request is made, so the focus cycle stops after a
                    // full success or a quit.
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.decode_failed:

                // We're decoding as fast as possible, so when one decode fails, start another.
                activity.removeScanViews(0);
                state = State.PREVIEW;
                // One new frame is requested per result received, so frames go to the decode
                // thread one at a time.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            case R.id.decode_succeeded:
                // Unlike the other decode cases, no new frame is requested here, so scanning waits
                // for a restart_preview message.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                barcode = bundle == null ? null :
                        (Bitmap) bundle.getParcelable("barcode_bitmap");
                Bitmap barcodeSource = bundle == null ? null :
                        (Bitmap) bundle.getParcelable("barcode_source_bitmap");
                // message.obj is the four-entry list built by DecodeHandler, one slot per region;
                // the casts are unchecked.
                activity.handleDecodedCodes((ArrayList<Result>) message.obj,
                                barcode,
                               barcodeSource);
                break;
            case R.id.decode_succeededPart:
                // Partial results keep the loop in PREVIEW: slots for regions that failed are
                // null, the results are shown and the next frame is requested.
                state = State.PREVIEW;
                bundle = message.getData();
                barcode = bundle == null ? null :
                        (Bitmap) bundle.getParcelable("barcode_bitmap");
                oneBitmaps = bundle == null ?null :bundle.getParcelableArrayList("barcode_one_bitmap");
                activity.showScanResults((ArrayList<Result>) message.obj,oneBitmaps);
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            case R.id.launch_product_query:
                Log.d(TAG, "Got product query message");
                String url = (String) message.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(intent);
                break;
            case R.id.restart_preview:
                Log.d(TAG, "Got restart preview message");
                restartPreviewAndDecode();
                break;
            case R.id.return_scan_result:
                Log.d(TAG, "Got return scan result message");
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // The quit message makes the decode thread's Looper exit, which is what lets the join
        // below return.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // An interruption only ends the wait early; the rest of the shutdown still runs.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        // Results posted before the decode thread stopped may still sit in this queue; removing
        // them keeps the activity from acting on them after shutdown.
        removeMessages(R.id.decode_succeededPart);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Acts only after a success or from the constructor, so a restart_preview received while
        // already previewing adds no second frame request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

}
