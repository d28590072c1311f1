/*
 * Stand-in for TileView 2.2 (com.qozix:tileview is served by no registry): a map of a given size
 * that a finger drags around, with marker views placed at positions relative to the map's bounds
 * and to the current scale. Detail levels are recorded; tile images are not drawn.
 */
package com.qozix.tileview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.qozix.tileview.detail.DetailLevelManager;

/**
 * Unlike TileView, which pinch-zooms, flings and draws tiles, this stub only pans with a
 * one-finger drag, clamps the scale and lays out markers, and its detail levels are stored but
 * draw nothing.
 */
public class TileView extends ViewGroup {

    private final DetailLevelManager detailLevelManager = new DetailLevelManager();
    private int baseWidth;
    private int baseHeight;
    private float minScale = 0;
    private float maxScale = Float.MAX_VALUE;
    private double boundsLeft;
    private double boundsTop;
    private double boundsRight;
    private double boundsBottom;
    private boolean boundsDefined;
    private float anchorX = -0.5f;
    private float anchorY = -1f;
    private float lastX;
    private float lastY;
    private boolean dragging;

    /** Where a marker stands on the map, and which of its points stands there. */
    private static class MarkerParams extends LayoutParams {
        final double x;
        final double y;
        final Float anchorX;
        final Float anchorY;

        MarkerParams(int width, int height, double x, double y, Float anchorX, Float anchorY) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        requestLayout();
    }

    public void addDetailLevel(float detailScale, Object data) {
        detailLevelManager.addDetailLevel(detailScale, data, 256, 256);
    }

    public void defineBounds(double left, double top, double right, double bottom) {
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
        boundsDefined = true;
        requestLayout();
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(getDetailLevelManager().getScale());
    }

    public void setScale(float scale) {
        detailLevelManager.setScale(Math.max(minScale, Math.min(maxScale, scale)));
        requestLayout();
    }

    public void setMarkerAnchorPoints(Float anchorX, Float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * Ignored here, whereas TileView uses it to decide whether tiles render during a pan.
     */
    public void setShouldRenderWhilePanning(boolean shouldRender) {
    }

    /**
     * Ignored here, whereas TileView uses it to let double-tap zoom cycle back to the minimum
     * scale.
     */
    public void setShouldLoopScale(boolean shouldLoop) {
    }

    public DetailLevelManager getDetailLevelManager() {
        return detailLevelManager;
    }

    /**
     * Empty here, whereas TileView pauses its tile rendering; resume below is likewise empty.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }

    /** A marker keeps its own width and height; margins and layout rules do not apply. */
    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        LayoutParams given = view.getLayoutParams();
        addView(view, new MarkerParams(given == null ? LayoutParams.WRAP_CONTENT : given.width,
                given == null ? LayoutParams.WRAP_CONTENT : given.height, x, y, anchorX, anchorY));
        return view;
    }

    public void scrollToAndCenter(double x, double y) {
        scrollTo(clampX((int) (pixelX(x) - getWidth() / 2)), clampY((int) (pixelY(y) - getHeight() / 2)));
    }

    private float scale() {
        return detailLevelManager.getScale();
    }

    private double pixelX(double x) {
        double right = boundsDefined ? boundsRight : baseWidth;
        return (x - boundsLeft) / (right - boundsLeft) * baseWidth * scale();
    }

    private double pixelY(double y) {
        double bottom = boundsDefined ? boundsBottom : baseHeight;
        return (y - boundsTop) / (bottom - boundsTop) * baseHeight * scale();
    }

    private int clampX(int x) {
        return Math.max(0, Math.min(x, (int) (baseWidth * scale()) - getWidth()));
    }

    private int clampY(int y) {
        return Math.max(0, Math.min(y, (int) (baseHeight * scale()) - getHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(spec(params.width), spec(params.height));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private static int spec(int size) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarkerParams params = (MarkerParams) child.getLayoutParams();
            float ax = params.anchorX == null ? anchorX : params.anchorX;
            float ay = params.anchorY == null ? anchorY : params.anchorY;
            int left = (int) (pixelX(params.x) + ax * child.getMeasuredWidth());
            int top = (int) (pixelY(params.y) + ay * child.getMeasuredHeight());
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** A drag longer than the touch slop pans the map; shorter touches reach the markers. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragging = Math.abs(event.getX() - lastX) > slop || Math.abs(event.getY() - lastY) > slop;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(clampX(getScrollX() + (int) (lastX - event.getX())), clampY(getScrollY() + (int) (lastY - event.getY())));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
