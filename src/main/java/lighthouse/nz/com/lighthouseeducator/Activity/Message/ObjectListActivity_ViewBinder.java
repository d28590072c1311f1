package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ObjectListActivity_ViewBinder implements butterknife.internal.ViewBinder<ObjectListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ObjectListActivity target, Object source) {
    return new ObjectListUnbinder<>(target, finder, source);
  }
}
