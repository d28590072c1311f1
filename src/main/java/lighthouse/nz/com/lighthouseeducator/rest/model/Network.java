package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.io.Serializable;

/**
 * The network (centre) an account belongs to, with its look and its app settings. app_modules and
 * the contact content are JSON text that the screens parse themselves. Serializable, since an
 * Educator travels as an intent extra.
 */
public class Network implements Serializable {

    private int id;
    private String display_name;
    private String app_logo;
    private AppTemplate app_template;
    private String app_modules;
    private String app_policy;
    private AppContact app_contact;

    public int getId() {
        return id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public AppTemplate getApp_template() {
        return app_template;
    }

    public String getApp_modules() {
        return app_modules;
    }

    public String getApp_policy() {
        return app_policy;
    }

    public AppContact getApp_contact() {
        return app_contact;
    }

    /**
     * Must stay Serializable, like every type Network holds, or serializing an Educator extra
     * fails with NotSerializableException.
     */
    public static class AppTemplate implements Serializable {
        private String background_image;
        /**
         * Hex colour without the leading '#'.
         */
        private String button_color;

        public String getBackground_image() {
            return background_image;
        }

        public String getButton_color() {
            // Prepend '#' before parsing this as a colour; a value such as FF8800 would otherwise
            // be rejected.
            return button_color;
        }
    }

    public static class AppContact implements Serializable {
        /**
         * Also JSON text: the contact groups that ContactItem reads.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
