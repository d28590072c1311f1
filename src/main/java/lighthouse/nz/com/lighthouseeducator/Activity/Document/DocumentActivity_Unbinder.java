/*
 * Wires DocumentActivity's view fields and back-arrow click to the views found in source, then
 * clears them again on unbind. The constructor looks up each required view by id and stores it in
 * the target's field. It also keeps the back-arrow view so that unbind can detach its click
 * listener. unbind works once: it nulls every field it set and the target, and throws if called
 * again.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Document;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class DocumentActivity_Unbinder<T extends DocumentActivity> implements Unbinder {
    protected T target;
    private View headerBackView;
    public DocumentActivity_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
        View view;
        // One lookup serves both the backarrow field and the reback click handler, so the view is
        // kept in headerBackView.
        view = finder.findRequiredView(source, R.id.header_back, "field 'backarrow' and method 'reback'");
        target.backarrow = finder.castView(view, R.id.header_back, "field 'backarrow'", ImageView.class);
        headerBackView=view;
        // Routes the click to reback through ButterKnife's debouncing listener, which suppresses
        // rapid repeat clicks.
        headerBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reback();
            }
        });
        target.documentListView=finder.findRequiredViewAsType(source, R.id.document_list, "field 'documentListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerTxt = null;
        target.backarrow = null;
        target.documentListView = null;
        // Detaching the listener stops later clicks from reaching doClick, which reads the target
        // field that is nulled below.
        headerBackView.setOnClickListener(null);
        headerBackView = null;

        this.target = null;
    }
}
