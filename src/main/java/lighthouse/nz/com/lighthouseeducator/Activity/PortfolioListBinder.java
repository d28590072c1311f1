/*
 * Binds the portfolio list screen. A list view, the header back image and the header text are
 * assigned to the target from source, and the back image gets a debouncing listener that calls
 * reback. backView holds that image so unbind can still detach its listener after nulling the
 * target's three fields. Calling unbind twice throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class PortfolioListBinder<T extends PortfolioListActivity> implements Unbinder {
  protected T target;

  private View backView;

  public PortfolioListBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.portfolioListView = finder.findRequiredViewAsType(source, R.id.portfolio_list, "field 'portfolioListView'", ListView.class);
    // The back image is looked up once and used both for the headerBack field and as the source of
    // the reback click.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portfolioListView = null;
    target.headerBack = null;
    target.headerTxt = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
