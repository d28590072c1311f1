/*
 * Binds the images screen: the HackyViewPager, the header back button and the header title are
 * stored in the activity. The back button calls re_back through a debounced click listener. unbind
 * nulls the three fields, removes that listener and throws on a second call.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.view.HackyViewPager;

public class ImagesActivityBinding<T extends ImagesActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  public ImagesActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view under view_pager must be a HackyViewPager or a subclass, otherwise the cast check
    // throws before the header is bound.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.headerBack = null;
    target.headerTxt = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
