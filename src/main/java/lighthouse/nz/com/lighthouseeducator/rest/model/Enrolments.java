package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.util.List;

/**
 * A child's enrolment: its start date and the weekly sessions, each time list holding one entry a
 * weekday from Monday, with "" where there is no session.
 */
public class Enrolments {

    private int child_id;
    private String start_date;
    private ScheduleBean schedule;

    public int getChild_id() {
        return child_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public static class ScheduleBean {
        private SessionsBean sessions;

        public SessionsBean getSessions() {
            return sessions;
        }

        public static class SessionsBean {
            /**
             * Index 0 is Monday, 1 Tuesday and so on; an entry whose begin and end are "" marks a
             * weekday without a session.
             */
            private List<TimelistBean> timelist1;
            /**
             * Same layout as timelist1: read both lists by the same weekday index.
             */
            private List<TimelistBean> timelist2;

            public List<TimelistBean> getTimelist1() {
                return timelist1;
            }

            public List<TimelistBean> getTimelist2() {
                return timelist2;
            }

            /**
             * Begin and end of one session.
             */
            public static class TimelistBean {
                /**
                 * b is the begin time and e the end time; both are "" on a day without a session.
                 */
                private String b;
                private String e;

                public String getB() {
                    return b;
                }

                public String getE() {
                    return e;
                }
            }
        }
    }
}
