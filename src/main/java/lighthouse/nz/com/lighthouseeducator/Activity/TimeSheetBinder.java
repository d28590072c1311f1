/*
 * Binds the time sheet screen. The item list, the header text and the back image are assigned to
 * the target. The back image calls rback and the view at timesheet_scan calls scannew, each
 * through a debouncing listener. The scan view is stored only in scanView, not on the target, so
 * that field is its one reference for unbind. unbind nulls the three target fields, detaches both
 * listeners and then clears the target; a second call throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class TimeSheetBinder<T extends TimeSheetActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View scanView;

  public TimeSheetBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.timesheetItemList = finder.findRequiredViewAsType(source, R.id.timesheet_item_list, "field 'timesheetItemList'", ListView.class);
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    // The quoted text names both field headerback and method rback, so a missing header_back id
    // reports both in the error.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerback' and method 'rback'");
    target.headerback = finder.castView(view, R.id.header_back, "field 'headerback'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rback();
      }
    });
    // No field receives this view; it is looked up only so the scannew listener can be attached.
    view = finder.findRequiredView(source, R.id.timesheet_scan, "method 'scannew'");
    scanView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scannew();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timesheetItemList = null;
    target.headerTxt = null;
    target.headerback = null;
    backView.setOnClickListener(null);
    backView = null;
    scanView.setOnClickListener(null);
    scanView = null;

    this.target = null;
  }
}
