package lighthouse.nz.com.lighthouseeducator.rest.model.Menu;

import java.util.List;

/**
 * A module of the network's app_modules, naming the shortcuts it shows in their order.
 */
public class ModuleItem {

    private String name;
    /**
     * The order here is the order the shortcuts are shown in; each entry only names a shortcut.
     */
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
