/*
 * Binds the police screen's web view, header text and back arrow into the activity, with the
 * arrow's debounced clicks calling in_back. unbind nulls those three fields, removes the click
 * listener and then drops the activity. It throws if called again.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class PoliceUnbinder<T extends PoliceActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  public PoliceUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.policeWebView = finder.findRequiredViewAsType(source, R.id.police_webView, "field 'policeWebView'", WebView.class);
    // Fetched as a View once because it backs both the headerBack field and the click handler.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'in_back'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.in_back();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.policeWebView = null;
    target.headerBack = null;
    target.headerTxt = null;
    // Stops clicks that arrive after unbind from reaching the released activity.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
