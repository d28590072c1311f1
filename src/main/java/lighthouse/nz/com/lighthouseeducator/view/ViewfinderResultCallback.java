/*
 * Passes each point the decoder reports to the viewfinder. addPossibleResultPoint ignores the
 * point's coordinates and only switches the frame to its found colour.
 */
package lighthouse.nz.com.lighthouseeducator.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Hands the points the decoder finds to the viewfinder.
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
