/*
 * Data holder for one visit note: an id, four text sections and a visit date, each with a getter
 * and setter. JourneyBtnInfo keeps lists of these, and whether a point's list is empty helps
 * decide whether its button turns grey.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class VisitNote {

    private int id;
    private String notice;
    private String recognise;
    private String personal_development;
    private String next_step;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String visit_date;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

}
