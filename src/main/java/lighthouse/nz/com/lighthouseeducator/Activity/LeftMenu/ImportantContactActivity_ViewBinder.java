/*
 * Binds ImportantContactActivity by passing the target, finder and source to a new
 * ImportantContactUnbinder and returning it as the Unbinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImportantContactActivity_ViewBinder implements ViewBinder<ImportantContactActivity> {
    @Override
    public Unbinder bind(Finder finder, ImportantContactActivity target, Object source) {
        return new ImportantContactUnbinder<>(target, finder, source);
    }
}
