/*
 * Binds the enrollment screen into the activity: the header back button and title, the child's
 * name, detail, age and date of birth text views, and the enrollment list. Only the back button
 * gets a listener, which calls reback through a debounced click. unbind nulls the seven fields,
 * detaches that listener, and throws on a second call.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class EnrollmentActivityBinding<T extends EnrollmentActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  public EnrollmentActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // header_back is the only view that both fills a field and takes a listener, so it is the only
    // view this binding keeps.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'reback'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reback();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    target.enrollmentChildName = finder.findRequiredViewAsType(source, R.id.enrollment_child_name, "field 'enrollmentChildName'", TextView.class);
    target.enrollmentChildDetail = finder.findRequiredViewAsType(source, R.id.enrollment_child_detail, "field 'enrollmentChildDetail'", TextView.class);
    target.enrollmentChildAge = finder.findRequiredViewAsType(source, R.id.enrollment_child_age, "field 'enrollmentChildAge'", TextView.class);
    target.enrollmentChildDOB = finder.findRequiredViewAsType(source, R.id.enrollment_child_dob, "field 'enrollmentChildDOB'", TextView.class);
    // A view of another class under enrollment_list makes the cast check throw.
    target.enrollmentList = finder.findRequiredViewAsType(source, R.id.enrollment_list, "field 'enrollmentList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBack = null;
    target.headerTxt = null;
    target.enrollmentChildName = null;
    target.enrollmentChildDetail = null;
    target.enrollmentChildAge = null;
    target.enrollmentChildDOB = null;
    target.enrollmentList = null;
    // The listener is cleared through the view kept by the constructor, because target.headerBack
    // is already null at this point.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
