/*
 * Binds the children list screen's list, header back button and header title into the activity.
 * The back button calls reback through a debounced click listener. unbind nulls the three fields,
 * detaches that listener, and throws if run twice.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ChildrenListActivityBinding<T extends ChildrenListActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  public ChildrenListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The list is bound before the header, so a layout without children_list_activity fails here
    // before any listener is attached.
    target.childrenListActivity = finder.findRequiredViewAsType(source, R.id.children_list_activity, "field 'childrenListActivity'", ListView.class);
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'reback'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reback();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childrenListActivity = null;
    target.headerBack = null;
    target.headerTxt = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
