/*
 * Meets ButterKnife's ViewBinder contract for NoteDetailActivity by returning a new
 * NoteDetailBinder, built from target, finder and source, as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoteDetailActivity_ViewBinder implements ViewBinder<NoteDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NoteDetailActivity target, Object source) {
    return new NoteDetailBinder<>(target, finder, source);
  }
}
