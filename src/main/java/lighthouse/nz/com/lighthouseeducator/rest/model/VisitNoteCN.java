/*
 * Holds the same four text sections as VisitNote, but without an id or visit date. Nothing here
 * converts between the two classes, so any copying has to be done field by field through the
 * getters and setters.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class VisitNoteCN {

    private String notice;
    private String recognise;
    private String personal_development;
    private String next_step;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRecognise() {
        return recognise;
    }

    public void setRecognise(String recognise) {
        this.recognise = recognise;
    }

    public String getPersonal_development() {
        return personal_development;
    }

    public void setPersonal_development(String personal_development) {
        this.personal_development = personal_development;
    }

    public String getNext_step() {
        return next_step;
    }

    public void setNext_step(String next_step) {
        this.next_step = next_step;
    }
}
