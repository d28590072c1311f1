package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that keeps vertical scrolling only while the gesture started out mostly vertical.
 */
public class MyScrollView extends ScrollView {

    private boolean allowVerticalScroll;
    private GestureDetector gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        // Starts true so the first scroll of a gesture can be judged.
        allowVerticalScroll = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lifting the finger, or an ancestor cancelling the gesture, ends it, so the next one is
        // judged afresh.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            allowVerticalScroll = true;
        }
        // Intercepts only when both ScrollView and the gesture detector agree; a mostly horizontal
        // drag is left to child views.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2,
                                float distanceX,
                                float distanceY) {
            // Once set false, it stays false until the gesture ends, so a drag that turns vertical
            // later is not taken back.
            if (allowVerticalScroll) {
                // Ties count as vertical, e.g. distanceX 5 and distanceY -5 keep scrolling.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    allowVerticalScroll = true;
                } else {
                    allowVerticalScroll = false;
                }
            }

            return allowVerticalScroll;
        }
    }
}
