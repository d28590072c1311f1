package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class MessageItemUnbinder<T extends MessageListActivity.ItemlistAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public MessageItemUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.messageImage = finder.findRequiredViewAsType(source, R.id.message_item_image, "field 'messageImage'", ImageView.class);
    target.messageBody = finder.findRequiredViewAsType(source, R.id.message_item_name, "field 'messageBody'", TextView.class);
    target.messageTime = finder.findRequiredViewAsType(source, R.id.message_item_time, "field 'messageTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.message_attachment_image, "field 'messageAttachmentImage' and method 'onEnrollmentClicked'");
    target.messageAttachmentImage = finder.castView(view, R.id.message_attachment_image, "field 'messageAttachmentImage'", ImageView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnrollmentClicked();
      }
    });
    target.messageImageSelf = finder.findRequiredViewAsType(source, R.id.message_item_image_self, "field 'messageImageSelf'", ImageView.class);
    target.messageBodySelf = finder.findRequiredViewAsType(source, R.id.message_item_name_self, "field 'messageBodySelf'", TextView.class);
    target.messageTimeSelf = finder.findRequiredViewAsType(source, R.id.message_item_time_self, "field 'messageTimeSelf'", TextView.class);
  }

  private View view;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageImage = null;
    target.messageBody = null;
    target.messageTime = null;
    target.messageAttachmentImage = null;
    target.messageImageSelf = null;
    target.messageBodySelf = null;
    target.messageTimeSelf = null;
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
