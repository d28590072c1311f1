package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.content.Context;
import android.widget.ImageView;

import lighthouse.nz.com.lighthouseeducator.R;

/**
 * Image bar used as an item in the map popup.
 */
public class MapPopupItem extends ImageView {
    public MapPopupItem(Context context) {
        super(context);

        initView();
    }

    /**
     * Sets the bar background and stretches it to fill the view.
     */
    private void initView() {

        // FIT_XY stretches the bar drawable to the view's exact bounds, ignoring its aspect ratio.
        setBackgroundResource(R.drawable.bar);
        setScaleType(ScaleType.FIT_XY);
    }
}
