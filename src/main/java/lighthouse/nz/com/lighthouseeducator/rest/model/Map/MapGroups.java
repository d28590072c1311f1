/*
 * Nested data holders for groups of map points and placed events. Each event carries its
 * ActivityEvent, its x/y placement and an isUsed flag, and JourneyImageButton reads the event's
 * tag id to pick its icon.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model.Map;

import java.util.List;

import lighthouse.nz.com.lighthouseeducator.rest.model.ActivityEvent;

public class MapGroups {

    public List<GroupsBean> groups;

    public static class GroupsBean {
        public int groupid;
        public List<PointsBean> points;

        public List<EventsBean> events;

        public static class PointsBean {
            public int pointid;

        }

        public static class EventsBean {
            public ActivityEvent event;

            public int eventid;
            public int x;
            public int y;
            public boolean isUsed;

        }
    }
}
