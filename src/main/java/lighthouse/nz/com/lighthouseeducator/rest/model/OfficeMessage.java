/*
 * Holds one office message: its text, creation time, an attachment string and two int fields
 * from_educator and from_centre, with type_id exposed as a public field.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class OfficeMessage {

    /**
     * Public with no getter or setter, so callers access it directly; it stays 0 until assigned.
     */
    public int type_id;
    private String content;
    private String created_at;
    /**
     * Stored as given, and null when never set.
     */
    private String attachment;
    private int from_educator;
    private int from_centre;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getFrom_educator() {
        return from_educator;
    }

    public void setFrom_educator(int from_educator) {
        this.from_educator = from_educator;
    }

    public int getFrom_centre() {
        return from_centre;
    }

    public void setFrom_centre(int from_centre) {
        this.from_centre = from_centre;
    }
}
