package lighthouse.nz.com.lighthouseeducator.ImgSelect.view;

import android.content.Context;
import android.util.AttributeSet;

import lighthouse.nz.com.lighthouseeducator.view.HackyViewPager;

/**
 * The photo preview's pager: one that zooming pages cannot break.
 */
public class ViewPagerFixed extends HackyViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
