package lighthouse.nz.com.lighthouseeducator.Activity.Message;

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

public class MessageListUnbinder<T extends MessageListActivity> implements Unbinder {
  protected T target;

  public MessageListUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.messageListActivity = finder.findRequiredViewAsType(source, R.id.message_list_activity, "field 'messageListActivity'", ListView.class);
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'reback'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reback();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    target.messageText = finder.findRequiredViewAsType(source, R.id.message_send_text, "field 'messageText'", EditText.class);
    target.messageSend = finder.findRequiredViewAsType(source, R.id.message_send, "field 'messageSend'", Button.class);
    target.messageBottom = finder.findRequiredViewAsType(source, R.id.message_bottom, "field 'messageBottom'", LinearLayout.class);
  }

  private View view;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageListActivity = null;
    target.headerBack = null;
    target.headerTxt = null;
    target.messageText = null;
    target.messageSend = null;
    target.messageBottom = null;
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
