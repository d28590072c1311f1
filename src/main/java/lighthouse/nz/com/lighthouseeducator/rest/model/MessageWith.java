/*
 * Holds who the user can write to as two separate lists, one of educators and one of parents.
 * Nothing initialises these fields, so a list stays null when it is never set. The educator and
 * parent entries each keep their own child type.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.util.List;

/**
 * Who the user can write to: a home parent's educators or an educator's parents, each with their
 * children and the count of unread messages.
 */
public class MessageWith {

    private List<EducatorBean> educator;
    private List<ParentBean> parent;

    public List<EducatorBean> getEducator() {
        return educator;
    }

    public List<ParentBean> getParent() {
        return parent;
    }

    public static class EducatorBean {
        /**
         * message_count is public and has no getter, so other code reads and writes it directly.
         * The other fields can only be read, through their getters.
         */
        public int message_count;
        /**
         * An educator entry is identified by id, whereas a parent entry below uses user_id.
         */
        private int id;
        private String first_name;
        private String last_name;
        private List<ChildBean> child;

        public int getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    public static class ParentBean {
        public int message_count;
        /**
         * Parents are keyed by user_id, not id, so code that handles both kinds must read a
         * different getter for each.
         */
        private int user_id;
        private String first_name;
        private String last_name;
        private List<ChildBean> child;

        public int getUser_id() {
            return user_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String name;
            /**
             * This child carries father, which the educator's ChildBean lacks. The two ChildBean
             * classes are distinct nested types and cannot be used in place of each other.
             */
            private String father;

            public String getName() {
                return name;
            }

            public String getFather() {
                return father;
            }
        }
    }
}
