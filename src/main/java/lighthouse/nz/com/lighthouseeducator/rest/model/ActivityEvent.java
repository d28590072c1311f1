/*
 * Gson model of an event and its attached media files. Field names must match the JSON keys
 * exactly because no @SerializedName is used.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.io.Serializable;
import java.util.List;

public class ActivityEvent {

    public int id;
    public int m_event_tag_id;
    public String description;
    public int m_event_type_id;
    public String event_date;
    public String created_at;

    public List<MediaFile> media_files;

    public class MediaFile implements Serializable{
        public int id;
        public int event_id;
        public String path;
    }
}
