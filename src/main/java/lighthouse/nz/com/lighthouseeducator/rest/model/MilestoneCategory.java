package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * An entry of the configurations' "milestone_category"; the app only keeps the list.
 */
public class MilestoneCategory {
}
