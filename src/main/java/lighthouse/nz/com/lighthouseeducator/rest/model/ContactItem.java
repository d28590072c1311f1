package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.util.List;

/**
 * A named group of contact entries from the network's contact JSON.
 */
public class ContactItem {

    private String name;
    /**
     * Entries in the order the JSON lists them.
     */
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One entry; type is "phone", "linke", "email", "address", "title" or another word.
     */
    public static class ItemsBean {
        private String name;
        /**
         * Kept as the server sends it; "linke" is a type word of its own, so compare it as
         * written.
         */
        private String type;
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }
    }
}
