/*
 * Wires a list row holder to the views of its layout. The constructor looks up each view id
 * through the Finder, stores the typed view in a field of the holder, and attaches click listeners
 * that call the holder's icon, image and text handlers. The views that carry listeners are also
 * kept here, so unbind can detach those listeners and null every holder field. The constructor
 * runs once; unbind may then run only once, and a second call throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

/**
 * T lets the binding serve the holder type or any subclass of it. The fields it assigns are
 * written directly from this separate class, so they cannot be private.
 */
public class ChildrenItemCustomHolderBinding<T extends ChildrenListActivity.ItemlistAdapter.ViewCustomHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared as the last step of unbind; a null value is how unbind
   * detects that it already ran.
   */
  protected T target;

  /**
   * Each of these 13 fields keeps the raw view that received a click listener, so unbind can clear
   * the listener on that exact view after the holder's own fields have been nulled.
   */
  private View childIconView;
  private View image1View;
  private View txt1View;
  private View image2View;
  private View txt2View;
  private View image3View;
  private View txt3View;
  private View image4View;
  private View txt4View;
  private View image5View;
  private View txt5View;
  private View image6View;
  private View txt6View;

  /**
   * Binds 22 holder fields and attaches 13 click listeners, in layout order. Any id missing from
   * source, or a view of the wrong class, makes the Finder throw, so the row layout must contain
   * every id used here.
   */
  public ChildrenItemCustomHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The text passed here only describes the binding in the exception thrown when the view is
    // absent; it does not change the lookup.
    view = finder.findRequiredView(source, R.id.children_item_icon, "field 'childIcon' and method 'onIconClicked'");
    // castView checks the class of the view already found instead of looking it up again, so one
    // lookup serves both the field and the listener.
    target.childIcon = finder.castView(view, R.id.children_item_icon, "field 'childIcon'", ImageView.class);
    childIconView = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances. After one click
    // is handled, further clicks on any bound view are dropped until a post to the main thread
    // re-enables the flag.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconClicked();
      }
    });
    // Views without a handler are fetched and cast in one call. They are not kept in this binding,
    // because unbind has no listener to remove from them.
    target.childName = finder.findRequiredViewAsType(source, R.id.children_item_name, "field 'childName'", TextView.class);
    target.childDetail = finder.findRequiredViewAsType(source, R.id.children_item_detail, "field 'childDetail'", TextView.class);
    // Only the container item0 is bound. Unlike items 1 to 6, no image, text or handler is looked
    // up for it.
    target.item0 = finder.findRequiredViewAsType(source, R.id.item_0, "field 'item0'", LinearLayout.class);
    target.item1 = finder.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.item_1_image, "field 'image1' and method 'onItem1Clicked'");
    target.image1 = finder.castView(view, R.id.item_1_image, "field 'image1'", ImageView.class);
    image1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem1Clicked();
      }
    });
    // The image and the text of each item call separate handlers, onItemNClicked and
    // onItemNTxtClicked.
    view = finder.findRequiredView(source, R.id.item_1_txt, "field 'txt1' and method 'onItem1TxtClicked'");
    target.txt1 = finder.castView(view, R.id.item_1_txt, "field 'txt1'", TextView.class);
    txt1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem1TxtClicked();
      }
    });
    target.item2 = finder.findRequiredViewAsType(source, R.id.item_2, "field 'item2'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.item_2_image, "field 'image2' and method 'onItem2Clicked'");
    target.image2 = finder.castView(view, R.id.item_2_image, "field 'image2'", ImageView.class);
    image2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem2Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_2_txt, "field 'txt2' and method 'onItem2TxtClicked'");
    target.txt2 = finder.castView(view, R.id.item_2_txt, "field 'txt2'", TextView.class);
    txt2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem2TxtClicked();
      }
    });
    target.item3 = finder.findRequiredViewAsType(source, R.id.item_3, "field 'item3'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.item_3_image, "field 'image3' and method 'onItem3Clicked'");
    target.image3 = finder.castView(view, R.id.item_3_image, "field 'image3'", ImageView.class);
    image3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem3Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_3_txt, "field 'txt3' and method 'onItem3TxtClicked'");
    target.txt3 = finder.castView(view, R.id.item_3_txt, "field 'txt3'", TextView.class);
    txt3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem3TxtClicked();
      }
    });
    target.item4 = finder.findRequiredViewAsType(source, R.id.item_4, "field 'item4'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.item_4_image, "field 'image4' and method 'onItem4Clicked'");
    target.image4 = finder.castView(view, R.id.item_4_image, "field 'image4'", ImageView.class);
    image4View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem4Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_4_txt, "field 'txt4' and method 'onItem4TxtClicked'");
    target.txt4 = finder.castView(view, R.id.item_4_txt, "field 'txt4'", TextView.class);
    txt4View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem4TxtClicked();
      }
    });
    target.item5 = finder.findRequiredViewAsType(source, R.id.item_5, "field 'item5'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.item_5_image, "field 'image5' and method 'onItem5Clicked'");
    target.image5 = finder.castView(view, R.id.item_5_image, "field 'image5'", ImageView.class);
    image5View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem5Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_5_txt, "field 'txt5' and method 'onItem5TxtClicked'");
    target.txt5 = finder.castView(view, R.id.item_5_txt, "field 'txt5'", TextView.class);
    txt5View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem5TxtClicked();
      }
    });
    target.item6 = finder.findRequiredViewAsType(source, R.id.item_6, "field 'item6'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.item_6_image, "field 'image6' and method 'onItem6Clicked'");
    target.image6 = finder.castView(view, R.id.item_6_image, "field 'image6'", ImageView.class);
    image6View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem6Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_6_txt, "field 'txt6' and method 'onItem6TxtClicked'");
    target.txt6 = finder.castView(view, R.id.item_6_txt, "field 'txt6'", TextView.class);
    txt6View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItem6TxtClicked();
      }
    });
  }

  /**
   * Clears the bindings in a fixed order: holder fields first, then each stored view's listener,
   * then target, which marks the binding as used.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of dereferencing the view fields, which
    // the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childIcon = null;
    target.childName = null;
    target.childDetail = null;
    target.item0 = null;
    target.item1 = null;
    target.image1 = null;
    target.txt1 = null;
    target.item2 = null;
    target.image2 = null;
    target.txt2 = null;
    target.item3 = null;
    target.image3 = null;
    target.txt3 = null;
    target.item4 = null;
    target.image4 = null;
    target.txt4 = null;
    target.item5 = null;
    target.image5 = null;
    target.txt5 = null;
    target.item6 = null;
    target.image6 = null;
    target.txt6 = null;
    // Setting the listener to null releases the anonymous listener, which holds the holder through
    // the captured target. The view then no longer keeps the holder reachable.
    childIconView.setOnClickListener(null);
    childIconView = null;
    image1View.setOnClickListener(null);
    image1View = null;
    txt1View.setOnClickListener(null);
    txt1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    txt2View.setOnClickListener(null);
    txt2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
    txt3View.setOnClickListener(null);
    txt3View = null;
    image4View.setOnClickListener(null);
    image4View = null;
    txt4View.setOnClickListener(null);
    txt4View = null;
    image5View.setOnClickListener(null);
    image5View = null;
    txt5View.setOnClickListener(null);
    txt5View = null;
    image6View.setOnClickListener(null);
    image6View = null;
    txt6View.setOnClickListener(null);
    txt6View = null;

    // Cleared last, so the guard above reports the bindings as cleared only once every earlier
    // step has finished.
    this.target = null;
  }
}
