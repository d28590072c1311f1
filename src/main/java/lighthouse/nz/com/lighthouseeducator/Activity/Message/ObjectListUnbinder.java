package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ObjectListUnbinder<T extends ObjectListActivity> implements Unbinder {
  protected T target;

  public ObjectListUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.objectListActivity = finder.findRequiredViewAsType(source, R.id.object_list_activity, "field 'objectListActivity'", ListView.class);
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'reback'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reback();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
  }

  private View view;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.objectListActivity = null;
    target.headerBack = null;
    target.headerTxt = null;
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
