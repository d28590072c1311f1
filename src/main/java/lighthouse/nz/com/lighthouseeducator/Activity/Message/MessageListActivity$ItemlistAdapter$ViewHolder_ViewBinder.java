/*
 * Provides ButterKnife's binder for the message row holder: bind passes the target, finder and
 * source to a new MessageItemUnbinder and returns it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity$ItemlistAdapter$ViewHolder_ViewBinder implements ViewBinder<MessageListActivity.ItemlistAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MessageListActivity.ItemlistAdapter.ViewHolder target, Object source) {
    return new MessageItemUnbinder<>(target, finder, source);
  }
}
