/*
 * Builds a DocumentActivity_Unbinder for the target; its constructor binds the views, and the
 * returned object undoes the binding.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Document;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentActivity_ViewBinder implements ViewBinder<DocumentActivity> {
    @Override
    public Unbinder bind(Finder finder, DocumentActivity target, Object source) {
        return new DocumentActivity_Unbinder<>(target, finder, source);
    }
}
