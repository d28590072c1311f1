package lighthouse.nz.com.lighthouseeducator.rest.model.Calendar;

/**
 * A calendar event; event_at and notice_at are "yyyy-MM-dd HH:mm:ss", read is 0 while unread.
 */
public class CalendarEvent {

    private int id;
    private String title;
    private String content;
    /**
     * Both times are kept as text; parse them with the "yyyy-MM-dd HH:mm:ss" pattern before
     * comparing them.
     */
    private String event_at;
    private String notice_at;
    private int read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEvent_at() {
        return event_at;
    }

    public String getNotice_at() {
        return notice_at;
    }

    public int getRead() {
        return read;
    }
}
