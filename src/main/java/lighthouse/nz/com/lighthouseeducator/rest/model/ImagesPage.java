/*
 * Holds a title and a list of image items, each carrying one URL; both classes are Serializable.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model;

import java.io.Serializable;
import java.util.List;

public class ImagesPage implements Serializable{

    public String title;
    public List<ImageItem> items;

    public static class ImageItem implements Serializable{
        public String url;
    }
}
