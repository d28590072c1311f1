/*
 * Binds the image, week text and item text views of one new map list row into its ViewHolder
 * through a ButterKnife Finder, and unbind() sets those three fields back to null.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Map;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class NewMapItemUnbinder<T extends NewMapActivity.myItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewMapItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Binding fails at once if the row layout lacks item_image or that view is not an ImageView.
    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemWeek = finder.findRequiredViewAsType(source, R.id.item_week_text, "field 'itemWeek'", TextView.class);
    target.itemText = finder.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImage = null;
    target.itemWeek = null;
    target.itemText = null;

    this.target = null;
  }
}
