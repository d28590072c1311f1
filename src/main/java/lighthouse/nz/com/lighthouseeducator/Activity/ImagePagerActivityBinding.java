/*
 * Binds the image pager screen: a support ViewPager, the header back button and title, and a
 * content caption are stored in the activity. The back button calls re_back through a debounced
 * click listener. unbind nulls the four fields, detaches that listener and throws if run twice.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ImagePagerActivityBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  public ImagePagerActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The handler here is re_back, not reback as on the list and enrollment screens, so the
    // activity must declare that exact method.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 're_back'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.re_back();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    // The caption is looked up under image_content_txt but stored in the field contentTxt.
    target.contentTxt = finder.findRequiredViewAsType(source, R.id.image_content_txt, "field 'contentTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.headerBack = null;
    target.headerTxt = null;
    target.contentTxt = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
