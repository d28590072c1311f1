/*
 * Fills a moment holder's fields from the views in source. These are the day, month, title, detail
 * and add-time texts, a picture grid, a message list, a bottom message bar with a text input, and
 * two clickable views. The image at moment_item_send calls sendClick and the button at
 * message_send calls sendAction on the holder. Both views are also kept here so that unbind can
 * remove their listeners after clearing the holder's eleven fields. After that, target is null and
 * another unbind throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.view.NoScrollGridView;

public class MomentItemBinder<T extends MomentActivity.ViewHolder> implements Unbinder {
  protected T target;

  private View sendView;

  private View sendActionView;

  public MomentItemBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_day = finder.findRequiredViewAsType(source, R.id.moment_item_day, "field 'iv_day'", TextView.class);
    target.iv_month = finder.findRequiredViewAsType(source, R.id.moment_item_moth, "field 'iv_month'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.moment_item_title, "field 'tv_title'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.moment_item_detail, "field 'tv_content'", TextView.class);
    // The class check requires a NoScrollGridView at this id, so a plain grid view there makes the
    // lookup throw.
    target.gridview = finder.findRequiredViewAsType(source, R.id.moment_item_pics, "field 'gridview'", NoScrollGridView.class);
    target.tv_addtime = finder.findRequiredViewAsType(source, R.id.moment_item_addtime, "field 'tv_addtime'", TextView.class);
    target.messageList = finder.findRequiredViewAsType(source, R.id.moment_item_message_list, "field 'messageList'", ListView.class);
    // messageInput receives the ImageView at moment_item_send, which also carries the sendClick
    // listener. The typed text is held separately in messageText below.
    view = finder.findRequiredView(source, R.id.moment_item_send, "field 'messageInput' and method 'sendClick'");
    target.messageInput = finder.castView(view, R.id.moment_item_send, "field 'messageInput'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendClick();
      }
    });
    target.messageView = finder.findRequiredViewAsType(source, R.id.message_bottom, "field 'messageView'", LinearLayout.class);
    target.messageText = finder.findRequiredViewAsType(source, R.id.message_send_text, "field 'messageText'", EditText.class);
    // The button is both assigned to messageSend and given the sendAction listener from this
    // single lookup.
    view = finder.findRequiredView(source, R.id.message_send, "field 'messageSend' and method 'sendAction'");
    target.messageSend = finder.castView(view, R.id.message_send, "field 'messageSend'", Button.class);
    sendActionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_day = null;
    target.iv_month = null;
    target.tv_title = null;
    target.tv_content = null;
    target.gridview = null;
    target.tv_addtime = null;
    target.messageList = null;
    target.messageInput = null;
    target.messageView = null;
    target.messageText = null;
    target.messageSend = null;
    // Listener removal goes through sendView and sendActionView, because messageInput and
    // messageSend on the holder were already set to null above.
    sendView.setOnClickListener(null);
    sendView = null;
    sendActionView.setOnClickListener(null);
    sendActionView = null;

    this.target = null;
  }
}
