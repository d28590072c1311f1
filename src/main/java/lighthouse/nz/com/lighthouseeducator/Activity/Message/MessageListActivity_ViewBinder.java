/*
 * ButterKnife's binder for MessageListActivity: bind passes the target, finder and source to a new
 * MessageListUnbinder and returns it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageListActivity target, Object source) {
    return new MessageListUnbinder<>(target, finder, source);
  }
}
