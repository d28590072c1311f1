package lighthouse.nz.com.lighthouseeducator.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The one owner of the device camera: opens it on the preview surface, hands single preview frames
 * and auto focus results to handlers, and cuts the regions the decoder reads out of a frame.
 */
public final class CameraManager {

    /**
     * A timesheet is read from its four corners: regions 0 to 3 of the landscape frame hold the
     * codes that are top-left, top-right, bottom-left and bottom-right of the sheet once the
     * frame is turned upright (90 degrees clockwise). Region 4 is the whole frame.
     */
    public static final int WHOLE_FRAME = 4;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * init() must run before get(), which returns null until then.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The handler is cleared after one frame, so each request yields exactly one message.
            if (previewHandler != null) {
                previewHandler.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // The delay paces the focus cycle to one request per 1.5 s. The message object is
                // the Boolean success.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera on the surface with its largest preview size; a camera that cannot be
     * opened throws a RuntimeException.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // While the camera is open, a second call does nothing and its surface is ignored.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("No camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size supported : sizes) {
                    // The largest area wins; for example, 1920x1080 (2,073,600 pixels) beats
                    // 1280x720.
                    if (supported.width * supported.height > size.width * size.height) {
                        size = supported;
                    }
                }
            }
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // Frames arrive at this size, so these are passed along with each one.
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release so pending handlers are cleared.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Cleared so that no frame or focus result is delivered after stopping.
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with the frame's width and
     * height as its arguments and the YUV bytes as its object.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            // One-shot callback: a frame comes only when asked for, one per request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * When the camera has focused, message what reaches the handler a moment later.
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            camera.autoFocus(autoFocusCallback);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, int region) {
        Rect rect = region(width, height, region);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * On a 1920x1080 frame, region 0 spans x 0 to 960 and y 540 to 1080. With odd sizes the halves
     * round down, so regions 2 and 3 get the extra column and regions 0 and 2 the extra row.
     */
    private static Rect region(int width, int height, int region) {
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        switch (region) {
            case 0:
                return new Rect(0, halfHeight, halfWidth, height);
            case 1:
                return new Rect(0, 0, halfWidth, halfHeight);
            case 2:
                return new Rect(halfWidth, halfHeight, width, height);
            case 3:
                return new Rect(halfWidth, 0, width, halfHeight);
            case WHOLE_FRAME:
            // Any other region number reads the whole frame.
            default:
                return new Rect(0, 0, width, height);
        }
    }
}
