/*
 * Holds one moment record and its nested parts: a ContentBean with text and title, lists of media
 * ids, MediaFilesBean entries and MessagesBean entries, plus creation and notification times. The
 * only behaviour beyond plain getters and setters comes from Gson's @SerializedName on
 * MessagesBean, which ties three of its fields to JSON keys that differ from their Java names.
 * Lists are stored and returned as the same references, so callers that change a returned list
 * change the moment's own data.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Moments {


    private int id;
    private ContentBean content;
    /**
     * page_id and child_ids are typed Object; when Gson reads them with default settings, a JSON
     * number arrives as a Double and an array as a List, so callers check the type before casting.
     */
    private Object page_id;
    private String created_at;
    private Object child_ids;
    /**
     * media_ids and media_files are separate lists; nothing here keeps their lengths or ids in
     * step.
     */
    private List<Integer> media_ids;
    private List<MediaFilesBean> media_files;
    private List<MessagesBean> messages;
    private String notified_at;
    /**
     * Public with no accessors, so callers read and write educator_id and isInput directly; being
     * non-transient, both are included if Gson serializes the instance, isInput under that exact
     * key.
     */
    public int educator_id;
    public boolean isInput;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public Object getPage_id() {
        return page_id;
    }

    public void setPage_id(Object page_id) {
        this.page_id = page_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Object getChild_ids() {
        return child_ids;
    }

    public void setChild_ids(Object child_ids) {
        this.child_ids = child_ids;
    }

    public List<Integer> getMedia_ids() {
        return media_ids;
    }

    public void setMedia_ids(List<Integer> media_ids) {
        this.media_ids = media_ids;
    }

    public List<MediaFilesBean> getMedia_files() {
        return media_files;
    }

    public void setMedia_files(List<MediaFilesBean> media_files) {
        this.media_files = media_files;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public String getNotified_at() {
        return notified_at;
    }

    public void setNotified_at(String notified_at) {
        this.notified_at = notified_at;
    }

    public static class MessagesBean {

        /**
         * Gson reads and writes this field under the key id, so renaming idX leaves the wire
         * format alone, while removing the annotation would switch the key to idX.
         */
        @SerializedName("id")
        private int idX;
        private int admin_id;
        private int educator_id;
        private int parent_id;
        private int visit_id;
        private int moment_id;
        /**
         * Same mapping as idX: the JSON key content fills contentX, a plain String, unlike the
         * outer Moments.content, which is a ContentBean.
         */
        @SerializedName("content")
        private String contentX;
        private int is_message;
        /**
         * The JSON key created_at fills created_atX; updated_at has no annotation, so its key
         * matches the field name.
         */
        @SerializedName("created_at")
        private String created_atX;
        private String updated_at;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(int admin_id) {
            this.admin_id = admin_id;
        }

        public int getEducator_id() {
            return educator_id;
        }

        public void setEducator_id(int educator_id) {
            this.educator_id = educator_id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getVisit_id() {
            return visit_id;
        }

        public void setVisit_id(int visit_id) {
            this.visit_id = visit_id;
        }

        public int getMoment_id() {
            return moment_id;
        }

        public void setMoment_id(int moment_id) {
            this.moment_id = moment_id;
        }

        public String getContentX() {
            return contentX;
        }

        public void setContentX(String contentX) {
            this.contentX = contentX;
        }

        public int getIs_message() {
            return is_message;
        }

        public void setIs_message(int is_message) {
            this.is_message = is_message;
        }

        public String getCreated_atX() {
            return created_atX;
        }

        public void setCreated_atX(String created_atX) {
            this.created_atX = created_atX;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * path and preview are independent strings; neither getter falls back to the other when one is
     * null.
     */
    public static class MediaFilesBean {

        private int id;
        private String path;
        private String preview;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Nested under the outer content field; both strings are null until set.
     */
    public static class ContentBean {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
