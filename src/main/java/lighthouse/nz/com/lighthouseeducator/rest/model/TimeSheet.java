/*
 * Holds one timesheet record: ids for the timesheet, educator, child and enrolment history, a
 * period start, status and reject-reason ids, two picture paths, payment details and an upload
 * time. It also holds a nested ChildBean with the child's lighthouse_id and preferred name.
 * Accessors store and return values unchanged, and the public isShowMore flag sits outside them.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class TimeSheet {

    private int id;
    private int educator_id;
    private int child_id;
    private int enrolment_history_id;
    private String period_start;
    /**
     * status_id and reject_reason_id are independent ints, both 0 until set; nothing here requires
     * a reject reason for any status.
     */
    private int status_id;
    private int reject_reason_id;
    /**
     * picture_path and original_pic_path are separate strings; neither is filled from the other.
     */
    private String picture_path;
    private String original_pic_path;
    /**
     * payment_id and paid_date are typed Object, so they can be null and need a runtime type check
     * before use.
     */
    private Object payment_id;
    private String uploaded_at;
    private int notification_id;
    /**
     * getChild returns this same ChildBean reference, so changes through it affect this TimeSheet;
     * it is null until set.
     */
    private ChildBean child;

    private Object paid_date;
    /**
     * Public with no accessors, so callers toggle it directly; it starts false.
     */
    public boolean isShowMore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEducator_id() {
        return educator_id;
    }

    public void setEducator_id(int educator_id) {
        this.educator_id = educator_id;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getEnrolment_history_id() {
        return enrolment_history_id;
    }

    public void setEnrolment_history_id(int enrolment_history_id) {
        this.enrolment_history_id = enrolment_history_id;
    }

    public String getPeriod_start() {
        return period_start;
    }

    public void setPeriod_start(String period_start) {
        this.period_start = period_start;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public int getReject_reason_id() {
        return reject_reason_id;
    }

    public void setReject_reason_id(int reject_reason_id) {
        this.reject_reason_id = reject_reason_id;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getOriginal_pic_path() {
        return original_pic_path;
    }

    public void setOriginal_pic_path(String original_pic_path) {
        this.original_pic_path = original_pic_path;
    }

    public Object getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(Object payment_id) {
        this.payment_id = payment_id;
    }

    public String getUploaded_at() {
        return uploaded_at;
    }

    public void setUploaded_at(String uploaded_at) {
        this.uploaded_at = uploaded_at;
    }

    public int getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    public ChildBean getChild() {
        return child;
    }

    public void setChild(ChildBean child) {
        this.child = child;
    }

    public Object getPaid_date() {
        return paid_date;
    }

    public void setPaid_date(Object paid_date) {
        this.paid_date = paid_date;
    }

    public static class ChildBean {

        /**
         * A String, unlike the int ids of the outer class, so matching it against a number needs a
         * conversion.
         */
        private String lighthouse_id;
        private String preferred_name;

        public String getLighthouse_id() {
            return lighthouse_id;
        }

        public void setLighthouse_id(String lighthouse_id) {
            this.lighthouse_id = lighthouse_id;
        }

        public String getPreferred_name() {
            return preferred_name;
        }

        public void setPreferred_name(String preferred_name) {
            this.preferred_name = preferred_name;
        }
    }
}
