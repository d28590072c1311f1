/*
 * Binds the new map screen's header, popup list and TileView into the activity's fields through a
 * ButterKnife Finder. It also routes the back arrow to back() and the popup close button to
 * pclose(). The constructor binds everything at once; unbind() clears the fields and listeners and
 * throws if it runs a second time.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.qozix.tileview.TileView;

import lighthouse.nz.com.lighthouseeducator.R;

public class NewMapActivityUnbinder<T extends NewMapActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately because unbind() nulls target.backarrow before it removes this view's
   * listener.
   */
  private View backView;

  private View closeView;

  public NewMapActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'back'");
    target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.popupView = finder.findRequiredViewAsType(source, R.id.popup_view, "field 'popupView'", RelativeLayout.class);
    // Looked up untyped so the same view both fills popupClose after an ImageButton cast and
    // receives the pclose() listener.
    view = finder.findRequiredView(source, R.id.popup_close, "field 'popupClose' and method 'pclose'");
    target.popupClose = finder.castView(view, R.id.popup_close, "field 'popupClose'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pclose();
      }
    });
    target.popupList = finder.findRequiredViewAsType(source, R.id.popup_item_list, "field 'popupList'", ListView.class);
    // The lookup fails at bind time if the tileView id is missing or is not a TileView.
    target.tileView = finder.findRequiredViewAsType(source, R.id.tileView, "field 'tileView'", TileView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTxt = null;
    target.backarrow = null;
    target.popupView = null;
    target.popupClose = null;
    target.popupList = null;
    target.tileView = null;
    // Removing the listeners releases the anonymous classes' reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
