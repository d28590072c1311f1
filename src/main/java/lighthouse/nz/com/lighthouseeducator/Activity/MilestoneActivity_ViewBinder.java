/*
 * Lets ButterKnife bind MilestoneActivity by passing the target, finder and source to a new
 * MilestoneActivityBinder.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MilestoneActivity_ViewBinder implements ViewBinder<MilestoneActivity> {
    @Override public Unbinder bind(Finder finder, MilestoneActivity target, Object source) {
        return new MilestoneActivityBinder<>(target, finder, source);
    }
}
