/*
 * Copies the capture-show screen's views into the target activity's fields and routes taps on its
 * cancel and send views to the target's cancel and send methods. The constructor looks up each
 * view by id in the source through the Finder, casts it to the field's type and attaches
 * debouncing click listeners. unbind later nulls those fields, removes both listeners and drops
 * the target, so it must come after construction and may run only once.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class CapureShowActivityUnbinder<T extends CapureShowActivity> implements Unbinder {

    /**
     * Kept only so unbind can strip the click listener; null after unbind.
     */
    private View cancelView;
    private View sendView;
    protected T target;

    public CapureShowActivityUnbinder(final T target, Finder finder, Object source) {

        this.target = target;
        target.timeSheetDate = finder.findRequiredViewAsType(source, R.id.time_sheet_date, "field 'timeSheetDate'", Spinner.class);
        target.caputureImage4show = finder.findRequiredViewAsType(source, R.id.caputure_image_4show, "field 'caputureImage4show'", ImageView.class);
        View view;
        // A single lookup serves both the field and the click binding, and the description names
        // both, so a missing view reports everything that needed it.
        view = finder.findRequiredView(source, R.id.timesheetshow_cancel, "field 'creatMomentCancel' and method 'cancel'");
        target.creatMomentCancel = finder.castView(view, R.id.timesheetshow_cancel, "field 'creatMomentCancel'", TextView.class);
        cancelView = view;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = finder.findRequiredView(source, R.id.timesheetshow_send_btn, "field 'SendBtn' and method 'send'");
        target.SendBtn = finder.castView(view, R.id.timesheetshow_send_btn, "field 'SendBtn'", TextView.class);
        // The view is kept in a field so unbind can detach its listener.
        sendView = view;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        target.tsTimeChose = finder.findRequiredViewAsType(source, R.id.ts_time_chose, "field 'tsTimeChose'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second unbind fails here instead
        // of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timeSheetDate = null;
        target.caputureImage4show = null;
        target.creatMomentCancel = null;
        target.SendBtn = null;
        target.tsTimeChose = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sendView.setOnClickListener(null);
        sendView = null;

        this.target = null;
    }
}
