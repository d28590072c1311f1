/*
 * Gson target that gathers every payload shape the REST responses can carry. These are single
 * objects such as the user, child, moment or timesheet; lists such as children, moments, messages
 * and milestones; and scalars such as the token, status, version and upgrade URL. A response fills
 * only the keys it contains, so the other object and list fields stay null and the booleans stay
 * false. Callers must therefore read the field belonging to the call they made. Gson binds by
 * field name or @SerializedName, never by getter name, so getters can be renamed freely but fields
 * cannot.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lighthouse.nz.com.lighthouseeducator.rest.model.Calendar.CalendarEvent;

public class DataBean {
    private User user;
    private Educator educator;
    /**
     * child holds one record from the child key, while children holds the list from the children
     * key; both use the Children type.
     */
    private Children child;
    /**
     * A single moment from the moment key, separate from the moments list below.
     */
    private Moments moment;
    private List<Children> children;
    @SerializedName("moments")
    private List<Moments> momentList;
    /**
     * The JSON key contacts fills messageList with Message items, while the key messages fills
     * officeMessageList with OfficeMessage items. Field and key names cross over here, so match on
     * the key when changing either mapping.
     */
    @SerializedName("contacts")
    private List<Message> messageList;
    @SerializedName("messages")
    private List<OfficeMessage> officeMessageList;
    private List<TimeSheetStatus> timesheet_statuses;
    private TimeSheet timesheet;
    private List<RejectReason> reject_reasons;
    private String user_type;
    private String status;
    private String token;
    /**
     * Primitive flags default to false when the response omits them, so an absent key and an
     * explicit false cannot be told apart.
     */
    private boolean first_login;
    private boolean staff;
    private UserInfo user_info;
    private String today;

    private List<Enrolments> enrolments;
    private List<TimeSheet> timesheets;
    @SerializedName("visit_notes")
    private List<VisitNote> notes;
    /**
     * portfolios and portfolio are distinct keys holding the same element type, and each getter
     * returns only its own key's list.
     */
    @SerializedName("portfolios")
    private List<Portfolio> portfolios;
    private List<Portfolio> portfolio;
    @SerializedName("events")
    private List<ActivityEvent> events;
    /**
     * The translated key holds a single VisitNoteCN object, not a list.
     */
    @SerializedName("translated")
    private VisitNoteCN note_cn;
    @SerializedName("notifications")
    private NotificationCount noteCount;
    private List<CalendarEvent> calendar_events;
    /**
     * Bound from the all-lowercase key messagewith; the camel-case accessors do not affect
     * binding.
     */
    private MessageWith messagewith;

    private List<MilestoneInfo> milestone_info;
    private List<MilestoneCategory> milestone_category;
    /**
     * milestone and avg_milestone share the Milestone type but are filled from separate keys.
     */
    private List<Milestone> milestone;
    private List<Milestone> avg_milestone;
    private List<VisaStatus> visa_statuses;
    private MediaFile media_file;
    /**
     * version and upgrade_url have getters only, so only Gson sets them from the response.
     */
    private String version;
    private String upgrade_url;

    public String getVersion() {
        return version;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public MediaFile getMedia_file() {
        return media_file;
    }

    public void setMedia_file(MediaFile media_file) {
        this.media_file = media_file;
    }

    public List<VisaStatus> getVisa_statuses() {
        return visa_statuses;
    }

    public void setVisa_statuses(List<VisaStatus> visa_statuses) {
        this.visa_statuses = visa_statuses;
    }

    public List<MilestoneInfo> getMilestoneInfos() {
        return milestone_info;
    }

    public void setMilestoneInfos(List<MilestoneInfo> milestoneInfos) {
        this.milestone_info = milestoneInfos;
    }

    public List<MilestoneCategory> getMilestoneCategory() {
        return milestone_category;
    }

    public void setMilestoneCategory(List<MilestoneCategory> milestoneCategory) {
        this.milestone_category = milestoneCategory;
    }

    public List<Milestone> getMilestone() {
        return milestone;
    }

    public void setMilestone(List<Milestone> milestone) {
        this.milestone = milestone;
    }

    public List<Milestone> getAvg_milestone() {
        return avg_milestone;
    }

    public void setAvg_milestone(List<Milestone> avg_milestone) {
        this.avg_milestone = avg_milestone;
    }

    public List<Moments> getMomentList() {
        return momentList;
    }

    public void setMomentList(List<Moments> momentList) {
        this.momentList = momentList;
    }

    public Moments getMoments() {
        return moment;
    }

    public void setMoments(Moments moment) {
        this.moment = moment;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public List<OfficeMessage> getOfficeMessageList() {
        return officeMessageList;
    }

    public void setOfficeMessageList(List<OfficeMessage> officeMessageList) {
        this.officeMessageList = officeMessageList;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }

    public void setUserInfo(UserInfo user_info) {
        this.user_info = user_info;
    }

    public List<TimeSheetStatus> getTimesheet_statuses() {
        return timesheet_statuses;
    }

    public void setTimesheet_statuses(List<TimeSheetStatus> timesheet_statuses) {
        this.timesheet_statuses = timesheet_statuses;
    }

    public List<RejectReason> getReject_reasons() {
        return reject_reasons;
    }

    public void setReject_reasons(List<RejectReason> reject_reasons) {
        this.reject_reasons = reject_reasons;
    }

    public TimeSheet getTimesheet() {
        return timesheet;
    }

    public void setTimesheet(TimeSheet timesheet) {
        this.timesheet = timesheet;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public Children getChild() {
        return child;
    }

    public void setChild(Children child) {
        this.child = child;
    }

    public Educator getEducator() {
        return educator;
    }

    public void setEducator(Educator educator) {
        this.educator = educator;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public boolean getFirst_login() {
        return first_login;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
    }

    public boolean getStaff() {
        return staff;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<Enrolments> getEnrolments() {
        return enrolments;
    }

    public void setEnrolments(List<Enrolments> enrolments) {
        this.enrolments = enrolments;
    }

    public List<TimeSheet> getTimesheets() {
        return timesheets;
    }

    public void setTimesheets(List<TimeSheet> timesheets) {
        this.timesheets = timesheets;
    }

    public List<VisitNote> getNotes() {
        return notes;
    }

    public void setNotes(List<VisitNote> notes) {
        this.notes = notes;
    }

    public List<Portfolio> getPortfolios() {
        return portfolios;
    }

    public void setPortfolios(List<Portfolio> portfolios) {
        this.portfolios = portfolios;
    }

    public List<Portfolio> getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(List<Portfolio> portfolio) {
        this.portfolio = portfolio;
    }

    public List<ActivityEvent> getEvents() {
        return events;
    }

    public void setEvents(List<ActivityEvent> events) {
        this.events = events;
    }

    public VisitNoteCN getNote_cn() {
        return note_cn;
    }

    public void setNote_cn(VisitNoteCN note_cn) {
        this.note_cn = note_cn;
    }

    /**
     * Null unless the response carried a notifications object.
     */
    public NotificationCount getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(NotificationCount noteCount) {
        this.noteCount = noteCount;
    }

    public List<CalendarEvent> getCalendarEvents() {
        return calendar_events;
    }

    public void setCalendarEvents(List<CalendarEvent> calendarEvents) {
        this.calendar_events = calendarEvents;
    }

    public MessageWith getMessageWith() {
        return messagewith;
    }

    public void setMessageWith(MessageWith messagewith) {
        this.messagewith = messagewith;
    }


}
