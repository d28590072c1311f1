package lighthouse.nz.com.lighthouseeducator.ImgSelect.utils;

import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.ImgSelect.model.ImageItem;

/**
 * The pictures chosen for the moment being written, shared by the screens that add, show and
 * upload them; it is only ever changed in place.
 */
public class ImageSelectUtils {

    /**
     * Final and changed only in place, so every screen holding this list sees the same pictures.
     */
    public static final List<ImageItem> selectedImages = new ArrayList<>();
    public static int selectedCount;

    public static List<ImageItem> getSelectedImages() {
        // Returns the shared list itself, so changes made through it reach every screen.
        return selectedImages;
    }
}
