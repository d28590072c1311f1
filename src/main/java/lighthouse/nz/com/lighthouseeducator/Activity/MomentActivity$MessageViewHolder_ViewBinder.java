/*
 * Supplies ButterKnife's binder for MomentActivity.MessageViewHolder: bind passes the holder, the
 * finder and the source view to a new MessageViewHolderBinder and returns it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MomentActivity$MessageViewHolder_ViewBinder
  implements ViewBinder<MomentActivity.MessageViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MomentActivity.MessageViewHolder target, Object source) {
    return new MessageViewHolderBinder<>(target, finder, source);
  }
}
