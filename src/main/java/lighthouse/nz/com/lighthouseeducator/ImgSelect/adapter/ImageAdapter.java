package lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The files picked from the album for the moment being written.
 */
public class ImageAdapter {

    /**
     * Kept in step with ImageSelectUtils.selectedImages; AlbumActivity adds to both together.
     */
    public static final List<String> selectedPaths = new ArrayList<>();
}
