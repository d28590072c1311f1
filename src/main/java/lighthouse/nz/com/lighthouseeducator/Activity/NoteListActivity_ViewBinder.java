/*
 * Meets ButterKnife's ViewBinder contract for NoteListActivity by returning a new NoteListBinder,
 * built from target, finder and source, as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoteListActivity_ViewBinder implements ViewBinder<NoteListActivity> {
  @Override
  public Unbinder bind(Finder finder, NoteListActivity target, Object source) {
    return new NoteListBinder<>(target, finder, source);
  }
}
