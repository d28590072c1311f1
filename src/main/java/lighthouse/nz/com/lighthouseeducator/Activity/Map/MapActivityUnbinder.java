/*
 * Looks up the map screen's header, three map images, scroll views, content area and popup in a
 * source through a ButterKnife Finder, and stores each in the activity's fields. It also routes
 * the back arrow to back() and the popup close button to pclose(). The constructor does all the
 * binding at once; unbind() undoes it by clearing every field and both click listeners, and it can
 * run only once.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class MapActivityUnbinder<T extends MapActivity> implements Unbinder {
      /**
       * Non-null while bound; unbind() sets it to null, which is what makes a second unbind()
       * throw.
       */
      protected T target;

      /**
       * Kept apart from target.backarrow because unbind() nulls that field before it detaches this
       * view's listener.
       */
      private View backView;

      private View closeView;

      public MapActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails at bind time if the id is absent or of the wrong type,
            // and the quoted text names the field in the error.
            target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
            View view;
            // Fetched untyped first so the one view can be cast into backarrow and also receive
            // the click listener.
            view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'back'");
            target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
            backView = view;
            // The debouncing listener ignores clicks that arrive before it re-enables itself on a
            // later main-thread pass.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                  @Override
                  public void doClick(View v) {
                        target.back();
                  }
            });
            target.mapImageView = finder.findRequiredViewAsType(source, R.id.map_linearLayout, "field 'mapImageView'", LinearLayout.class);
            target.mapImage1 = finder.findRequiredViewAsType(source, R.id.map_image_1, "field 'mapImage1'", ImageView.class);
            target.mapImage2 = finder.findRequiredViewAsType(source, R.id.map_image_2, "field 'mapImage2'", ImageView.class);
            target.mapImage3 = finder.findRequiredViewAsType(source, R.id.map_image_3, "field 'mapImage3'", ImageView.class);
            target.mapScrollView = finder.findRequiredViewAsType(source, R.id.map_scrollview, "field 'mapScrollView'", ScrollView.class);
            target.mapHScrollView = finder.findRequiredViewAsType(source, R.id.map_h_scrollview, "field 'mapHScrollView'", HorizontalScrollView.class);
            target.contentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
            target.popupView = finder.findRequiredViewAsType(source, R.id.popup_view, "field 'popupView'", RelativeLayout.class);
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
      }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTxt = null;
    target.backarrow = null;
    target.mapImageView = null;
    target.mapImage1 = null;
    target.mapImage2 = null;
    target.mapImage3 = null;
    target.mapScrollView = null;
    target.mapHScrollView = null;
    target.contentView = null;
    target.popupView = null;
    target.popupClose = null;
    target.popupList = null;
    // Removing the listeners drops the anonymous classes' hold on the activity, so these views can
    // no longer call back() or pclose().
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
