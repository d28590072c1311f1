/*
 * Connects a list row holder to its layout. Each view id is looked up through the Finder and
 * stored in the holder, and the parents, enrollment and curriculum icons and their captions get
 * click listeners that call the holder's matching handler. The binding keeps every view that took
 * a listener, so unbind can detach them and null the holder's fields; unbind is allowed only once.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

/**
 * Same pattern as ChildrenItemCustomHolderBinding, but for a holder with nine view fields and
 * seven clickable views.
 */
public class ChildrenItemHolderBinding<T extends ChildrenListActivity.ItemlistAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Views holding listeners, kept only so unbind can clear those listeners; the holder's own
   * fields are nulled separately.
   */
  private View childIconView;
  private View childParentView;
  private View childParentTxtView;
  private View childEnrollmentView;
  private View childEnrollmentTxtView;
  private View childCurriculumView;
  private View childCurriculumTxtView;

  /**
   * childName and childDetail are the only views bound without a listener. Each of the other seven
   * calls a holder method when clicked, and the image and the caption of a section call different
   * handlers.
   */
  public ChildrenItemHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Same icon id and handler as ChildrenItemCustomHolderBinding, so any layout used with either
    // binding must define children_item_icon.
    view = finder.findRequiredView(source, R.id.children_item_icon, "field 'childIcon' and method 'onIconClicked'");
    target.childIcon = finder.castView(view, R.id.children_item_icon, "field 'childIcon'", ImageView.class);
    childIconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconClicked();
      }
    });
    target.childName = finder.findRequiredViewAsType(source, R.id.children_item_name, "field 'childName'", TextView.class);
    target.childDetail = finder.findRequiredViewAsType(source, R.id.children_item_detail, "field 'childDetail'", TextView.class);
    // An absent id, or a view that is not an ImageView, makes the Finder throw with a message
    // naming the field and method in this text.
    view = finder.findRequiredView(source, R.id.children_item_parents, "field 'childParent' and method 'onParentsClicked'");
    target.childParent = finder.castView(view, R.id.children_item_parents, "field 'childParent'", ImageView.class);
    childParentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.children_item_parents_txt, "field 'childParentTxt' and method 'onParentsTxtClicked'");
    target.childParentTxt = finder.castView(view, R.id.children_item_parents_txt, "field 'childParentTxt'", TextView.class);
    childParentTxtView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentsTxtClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.children_item_enrollment, "field 'childEnrollment' and method 'onEnrollmentClicked'");
    target.childEnrollment = finder.castView(view, R.id.children_item_enrollment, "field 'childEnrollment'", ImageView.class);
    childEnrollmentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnrollmentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.children_item_enrollment_txt, "field 'childEnrollmentTxt' and method 'onEnrollmentTxtClicked'");
    target.childEnrollmentTxt = finder.castView(view, R.id.children_item_enrollment_txt, "field 'childEnrollmentTxt'", TextView.class);
    childEnrollmentTxtView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnrollmentTxtClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.children_item_curriculum, "field 'childCurriculum' and method 'onCurriculumClicked'");
    target.childCurriculum = finder.castView(view, R.id.children_item_curriculum, "field 'childCurriculum'", ImageView.class);
    childCurriculumView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurriculumClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.children_item_curriculum_txt, "field 'childCurriculumTxt' and method 'onCurriculumTxtClicked'");
    target.childCurriculumTxt = finder.castView(view, R.id.children_item_curriculum_txt, "field 'childCurriculumTxt'", TextView.class);
    childCurriculumTxtView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurriculumTxtClicked();
      }
    });
  }

  /**
   * Nulls the nine holder fields, then detaches the seven listeners, then clears target. The
   * holder must not read its view fields afterwards, as they are all null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated call, which would otherwise fail on the already nulled view fields
    // with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childIcon = null;
    target.childName = null;
    target.childDetail = null;
    target.childParent = null;
    target.childParentTxt = null;
    target.childEnrollment = null;
    target.childEnrollmentTxt = null;
    target.childCurriculum = null;
    target.childCurriculumTxt = null;
    // Removing the listener drops the anonymous listener that captured target, so a view that
    // outlives this row no longer keeps the holder alive.
    childIconView.setOnClickListener(null);
    childIconView = null;
    childParentView.setOnClickListener(null);
    childParentView = null;
    childParentTxtView.setOnClickListener(null);
    childParentTxtView = null;
    childEnrollmentView.setOnClickListener(null);
    childEnrollmentView = null;
    childEnrollmentTxtView.setOnClickListener(null);
    childEnrollmentTxtView = null;
    childCurriculumView.setOnClickListener(null);
    childCurriculumView = null;
    childCurriculumTxtView.setOnClickListener(null);
    childCurriculumTxtView = null;

    this.target = null;
  }
}
