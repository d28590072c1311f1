/*
 * Draws a single square mark in the corner that position selects, sized from the view's smaller
 * side. A picture, when one is given, is stretched into that same square.
 */
package lighthouse.nz.com.lighthouseeducator.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Marks one corner of the scanning screen (0 top-left, 1 top-right, 2 bottom-left, 3
 * bottom-right): a green square where that corner's code was read, or the given picture.
 */
public class DrawScanView extends View {

    /**
     * An alpha of C0 makes the mark about three-quarters opaque. The paint keeps this colour, so
     * its alpha also fades the picture drawn with the same paint.
     */
    private static final int MARK_COLOR = 0xC04CAF50;

    private final Bitmap thumb;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;

    public DrawScanView(Context context, Bitmap thumb) {
        super(context);
        this.thumb = thumb;
        paint.setColor(MARK_COLOR);
    }

    /**
     * The new position only takes effect at the next draw, because this setter does not invalidate
     * the view.
     */
    public void setPostition(int position) {
        this.position = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example for a 1000 by 600 view: size is 120 and margin is 30. Position 3 then gives left
        // 850 and top 450, so the square spans 850 to 970 across and 450 to 570 down.
        int size = Math.min(getWidth(), getHeight()) / 5;
        int margin = size / 4;
        int left = position % 2 == 0 ? margin : getWidth() - margin - size;
        int top = position < 2 ? margin : getHeight() - margin - size;
        Rect corner = new Rect(left, top, left + size, top + size);
        if (thumb != null) {
            canvas.drawBitmap(thumb, null, corner, paint);
        } else {
            canvas.drawRect(corner, paint);
        }
    }
}
