/*
 * Wires the milestone screen. The constructor finds the header, category images, titles, texts and
 * layouts in source and assigns them to the target's fields. It also attaches click listeners that
 * forward to the target's methods: re_back for the back image and one method for each of five
 * category layouts. The six clicked views are also held in private fields here, because the five
 * category layouts are never stored on the target and unbind needs all six to detach their
 * listeners. unbind must follow the constructor and may run only once; it nulls every target field
 * it set, then each listener, then the target.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class MilestoneActivityBinder<T extends MilestoneActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.headerBack, because unbind nulls that field before it removes the
   * listener from this view.
   */
  private View headerBackView;

  /**
   * The five category layouts are looked up only to receive click listeners. These fields are the
   * binder's only reference to them, used by unbind.
   */
  private View cognitiveLayout;

  private View socialLayout;

  private View emotionalLayout;

  private View fineLayout;

  private View grossLayout;

  public MilestoneActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. findRequiredView fetches the untyped
    // view, and castView then checks that it is an ImageView before it is assigned.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 're_back'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    // The debouncing listener drops a click that follows another too closely, so rapid taps do not
    // call re_back repeatedly.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener reaches the screen through the final constructor parameter, not the field.
        // It would therefore still call re_back after unbind clears this.target, which is why
        // unbind also removes it.
        target.re_back();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    target.milestoneCategoryLayout = finder.findRequiredViewAsType(source, R.id.milestone_category, "field 'milestoneCategoryLayout'", RelativeLayout.class);
    // Two images per category, ten in all, are required here. A layout lacking any one of them
    // fails the whole binding.
    target.cognitiveImage = finder.findRequiredViewAsType(source, R.id.image_cognitive, "field 'cognitiveImage'", ImageView.class);
    target.cognitivesImage = finder.findRequiredViewAsType(source, R.id.image_cognitive_s, "field 'cognitivesImage'", ImageView.class);
    target.socialImage = finder.findRequiredViewAsType(source, R.id.image_social, "field 'socialImage'", ImageView.class);
    target.socialsImage = finder.findRequiredViewAsType(source, R.id.image_social_s, "field 'socialsImage'", ImageView.class);
    target.emotionalImage = finder.findRequiredViewAsType(source, R.id.image_emotional, "field 'emotionalImage'", ImageView.class);
    target.emotionalsImage = finder.findRequiredViewAsType(source, R.id.image_emotional_s, "field 'emotionalsImage'", ImageView.class);
    target.grossImage = finder.findRequiredViewAsType(source, R.id.image_gross, "field 'grossImage'", ImageView.class);
    target.grosssImage = finder.findRequiredViewAsType(source, R.id.image_gross_s, "field 'grosssImage'", ImageView.class);
    target.fineImage = finder.findRequiredViewAsType(source, R.id.image_fine, "field 'fineImage'", ImageView.class);
    target.finesImage = finder.findRequiredViewAsType(source, R.id.image_fine_s, "field 'finesImage'", ImageView.class);
    target.skillText = finder.findRequiredViewAsType(source, R.id.text_skill, "field 'skillText'", TextView.class);
    target.keywordText = finder.findRequiredViewAsType(source, R.id.text_keyword, "field 'keywordText'", TextView.class);
    target.cognitiveTitle = finder.findRequiredViewAsType(source, R.id.title_cognitive, "field 'cognitiveTitle'", TextView.class);
    target.socialTitle = finder.findRequiredViewAsType(source, R.id.title_social, "field 'socialTitle'", TextView.class);
    target.emotionalTitle = finder.findRequiredViewAsType(source, R.id.title_emotional, "field 'emotionalTitle'", TextView.class);
    target.fineTitle = finder.findRequiredViewAsType(source, R.id.title_fine, "field 'fineTitle'", TextView.class);
    target.grossTitle = finder.findRequiredViewAsType(source, R.id.title_gross, "field 'grossTitle'", TextView.class);
    target.titleLayout = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'titleLayout'", RelativeLayout.class);
    target.sheetLayout = finder.findRequiredViewAsType(source, R.id.layout_sheet, "field 'sheetLayout'", LinearLayout.class);
    target.tableLayout = finder.findRequiredViewAsType(source, R.id.layout_table, "field 'tableLayout'", LinearLayout.class);
    // The quoted text names only the method because no field receives this view, so a missing id
    // is reported against onCogitiveClicked.
    view = finder.findRequiredView(source, R.id.layout_cognitive, "method 'onCogitiveClicked'");
    cognitiveLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCogitiveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_social, "method 'onSocialClicked'");
    socialLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSocialClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_emotional, "method 'onEmotionalClicked'");
    emotionalLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmotionalClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_fine, "method 'onFineClicked'");
    fineLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFineClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gross, "method 'onGrossClicked'");
    grossLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGrossClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first. The listener views stay reachable through this binder's own
    // fields for the steps below.
    target.headerBack = null;
    target.headerTxt = null;
    target.milestoneCategoryLayout = null;
    target.cognitiveImage = null;
    target.cognitivesImage = null;
    target.socialImage = null;
    target.socialsImage = null;
    target.emotionalImage = null;
    target.emotionalsImage = null;
    target.grossImage = null;
    target.grosssImage = null;
    target.fineImage = null;
    target.finesImage = null;
    target.skillText = null;
    target.keywordText = null;
    target.cognitiveTitle = null;
    target.socialTitle = null;
    target.emotionalTitle = null;
    target.fineTitle = null;
    target.grossTitle = null;
    target.titleLayout = null;
    target.sheetLayout = null;
    target.tableLayout = null;
    // Clearing each listener drops the view's reference to the anonymous listener, which otherwise
    // keeps the target reachable.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    cognitiveLayout.setOnClickListener(null);
    cognitiveLayout = null;
    socialLayout.setOnClickListener(null);
    socialLayout = null;
    emotionalLayout.setOnClickListener(null);
    emotionalLayout = null;
    fineLayout.setOnClickListener(null);
    fineLayout = null;
    grossLayout.setOnClickListener(null);
    grossLayout = null;

    // Clearing target last marks the binder as spent, and the null check above then rejects any
    // further unbind.
    this.target = null;
  }
}
