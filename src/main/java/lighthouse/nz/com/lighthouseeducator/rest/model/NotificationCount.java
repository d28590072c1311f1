/*
 * Holds a set of int counters, one per notification kind, each with a plain getter and setter. All
 * start at 0 and nothing here sums, caps or validates them, so a total across kinds must be added
 * up by callers, e.g. calendar 2 and moment 3 give 5.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

public class NotificationCount {

    private int calendar;
    private int message_educator;
    private int message_parent;
    /**
     * moment_message and message_moment are two distinct fields with their own accessors; a value
     * set on one never shows up in the other.
     */
    private int moment_message;
    private int message_moment;
    private int moment;
    private int moment_user;

    /**
     * These four counters follow the same pattern; no counter is derived from another.
     */
    private int timesheet;
    private int message_teacher;
    private int message_policy;
    private int message_office;

    public int getMessage_office() {
        return message_office;
    }

    public void setMessage_office(int message_office) {
        this.message_office = message_office;
    }

    public int getMessage_policy() {
        return message_policy;
    }

    public void setMessage_policy(int message_policy) {
        this.message_policy = message_policy;
    }

    public int getMessage_teacher() {
        return message_teacher;
    }

    /**
     * setTimesheet sits between the message_teacher getter and setter, but each accessor touches
     * only its own field.
     */
    public void setTimesheet(int timesheet) {
        this.timesheet = timesheet;
    }

    public int getTimesheet() {
        return timesheet;
    }

    public void setMessage_teacher(int message_teacher) {
        this.message_teacher = message_teacher;
    }

    public int getCalendar() {
        return calendar;
    }

    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }

    public int getMoment() {
        return moment;
    }

    public void setMoment(int moment) {
        this.moment = moment;
    }

    public int getMoment_message() {
        return moment_message;
    }

    public void setMoment_message(int moment_message) {
        this.moment_message = moment_message;
    }


        /**
         * Still members of NotificationCount despite the deeper indentation; the class closes
         * after setMoment_user.
         */
        public int getMessage_educator() {
            return message_educator;
        }

        public void setMessage_educator(int message_educator) {
            this.message_educator = message_educator;
        }

        public int getMessage_parent() {
            return message_parent;
        }

        public void setMessage_parent(int message_parent) {
            this.message_parent = message_parent;
        }

        public int getMessage_moment() {
            return message_moment;
        }

        public void setMessage_moment(int message_moment) {
            this.message_moment = message_moment;
        }

        public int getMoment_user() {
            return moment_user;
        }

        public void setMoment_user(int moment_user) {
            this.moment_user = moment_user;
        }
    }
