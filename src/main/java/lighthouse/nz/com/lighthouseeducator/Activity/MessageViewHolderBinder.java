/*
 * Binds a message holder to the views in source: a left layout with its message and name texts,
 * and a right layout with its name and message texts. The constructor assigns all six holder
 * fields, and unbind sets the same six fields and the stored target to null.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class MessageViewHolderBinder<T extends MomentActivity.MessageViewHolder> implements Unbinder {
  protected T target;

  public MessageViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. If the id is missing from source, or the view is not of the given
    // class, the library throws with the quoted field name in its message, and the fields after it
    // stay unset.
    target.layoutLeft = finder.findRequiredViewAsType(source, R.id.layout_message_left, "field 'layoutLeft'", LinearLayout.class);
    target.textMessageLeft = finder.findRequiredViewAsType(source, R.id.text_message_left, "field 'textMessageLeft'", TextView.class);
    target.textNameLeft = finder.findRequiredViewAsType(source, R.id.text_name_left, "field 'textNameLeft'", TextView.class);
    target.layoutRight = finder.findRequiredViewAsType(source, R.id.layout_message_right, "field 'layoutRight'", LinearLayout.class);
    target.textNameRight = finder.findRequiredViewAsType(source, R.id.text_name_right, "field 'textNameRight'", TextView.class);
    target.textMessageRight = finder.findRequiredViewAsType(source, R.id.text_message_right, "field 'textMessageRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null, so a second call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutLeft = null;
    target.textMessageLeft = null;
    target.textNameLeft = null;
    target.layoutRight = null;
    target.textNameRight = null;
    target.textMessageRight = null;

    this.target = null;
  }
}
