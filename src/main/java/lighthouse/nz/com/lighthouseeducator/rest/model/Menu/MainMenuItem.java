package lighthouse.nz.com.lighthouseeducator.rest.model.Menu;

/**
 * A shortcut of a menu: image and title hold the names of a drawable and a string resource,
 * itemid tells the shortcuts apart.
 */
public class MainMenuItem {

    private String name;
    /**
     * Resource names, not resource ids; a renamed drawable or string no longer matches the name
     * here.
     */
    private String image;
    private String title;
    private String itemid;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }
}
