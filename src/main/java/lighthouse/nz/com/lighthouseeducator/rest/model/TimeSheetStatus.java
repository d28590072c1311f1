package lighthouse.nz.com.lighthouseeducator.rest.model;

/**
 * An entry of the configurations' "timesheet_statuses"; the app only keeps the list.
 */
public class TimeSheetStatus {
}
