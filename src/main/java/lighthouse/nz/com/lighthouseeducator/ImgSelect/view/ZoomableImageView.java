package lighthouse.nz.com.lighthouseeducator.ImgSelect.view;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

/**
 * A picture that can be pinched to zoom.
 */
public class ZoomableImageView extends PhotoView {

    public ZoomableImageView(Context context) {
        super(context);
    }
}
