/*
 * Binds the note detail screen. Four note text views, the header back image, the header title and
 * a header action text view are taken from source and assigned to the target. The back image calls
 * reback and the header action calls translate, each through a debouncing listener. The two
 * clickable views are also kept here so that unbind can detach them after nulling the target's
 * seven fields. unbind works once; afterwards target is null and another call throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class NoteDetailBinder<T extends NoteDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View actionView;

  public NoteDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.noteDetailTxt = finder.findRequiredViewAsType(source, R.id.note_detail, "field 'noteDetailTxt'", TextView.class);
    target.noteRecogniseTxt = finder.findRequiredViewAsType(source, R.id.note_recognise, "field 'noteRecogniseTxt'", TextView.class);
    target.notePDTxt = finder.findRequiredViewAsType(source, R.id.note_pd, "field 'notePDTxt'", TextView.class);
    target.noteNextstepTxt = finder.findRequiredViewAsType(source, R.id.note_nextstep, "field 'noteNextstepTxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'reback'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reback();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    // header_action is cast to TextView, so the layout must hold a TextView or a subclass there,
    // or castView throws.
    view = finder.findRequiredView(source, R.id.header_action, "field 'headerAction' and method 'translate'");
    target.headerAction = finder.castView(view, R.id.header_action, "field 'headerAction'", TextView.class);
    actionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.translate();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noteDetailTxt = null;
    target.noteRecogniseTxt = null;
    target.notePDTxt = null;
    target.noteNextstepTxt = null;
    target.headerBack = null;
    target.headerTxt = null;
    target.headerAction = null;
    // Removing the listeners stops the views from holding the anonymous listeners, which still
    // refer to the screen through the captured target.
    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}
