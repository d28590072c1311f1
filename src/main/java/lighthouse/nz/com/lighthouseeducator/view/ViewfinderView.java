package lighthouse.nz.com.lighthouseeducator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

/**
 * Drawn over the camera preview: darkens all but the frame the sheet should fill, and draws the
 * frame green while the decoder is finding parts of codes.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int FOUND_COLOR = 0xFF4CAF50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pointsFound;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A 1/20 inset on every side: a 1000 x 2000 view gets the frame 50, 100, 950, 1900.
        Rect frame = new Rect(width / 20, height / 20, width - width / 20, height - height / 20);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four bands above, left of, right of and below the frame; they do not overlap, so no area
        // is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        synchronized (this) {
            // Locked because the decoding thread writes pointsFound.
            paint.setColor(pointsFound ? FOUND_COLOR : FRAME_COLOR);
        }
        canvas.drawRect(frame, paint);
    }

    /**
     * A new scan round: the frame is drawn plain again.
     */
    public void drawViewfinder() {
        synchronized (this) {
            pointsFound = false;
        }
        // invalidate only works on the UI thread, so this must be called there.
        invalidate();
    }

    /**
     * Called from the decoding thread.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            pointsFound = true;
        }
        // postInvalidate, since this thread is not the UI thread.
        postInvalidate();
    }
}
