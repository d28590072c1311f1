/*
 * Binds the moment screen. A list, the header back image, the header text and a start layout are
 * looked up in source and assigned to the target. The back image and start layout also get
 * debouncing click listeners that call in_back and startMoment. Those two views are kept in
 * backView and momentStartView so that unbind can detach their listeners after nulling the
 * target's four fields; a second unbind throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class MomentActivityBinder<T extends MomentActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View momentStartView;

  public MomentActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.momentList = finder.findRequiredViewAsType(source, R.id.moment_list, "field 'momentList'", ListView.class);
    // The same view is stored on the target as an ImageView and also gets the in_back listener.
    // castView throws if the view at header_back has another type.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'in_back'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.in_back();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.moment_start, "field 'momentStart' and method 'startMoment'");
    target.momentStart = finder.castView(view, R.id.moment_start, "field 'momentStart'", RelativeLayout.class);
    momentStartView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMoment();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.momentList = null;
    target.headerBack = null;
    target.headerTxt = null;
    target.momentStart = null;
    // Listeners are removed through the binder's own fields, because the target's fields were set
    // to null just above.
    backView.setOnClickListener(null);
    backView = null;
    momentStartView.setOnClickListener(null);
    momentStartView = null;

    this.target = null;
  }
}
