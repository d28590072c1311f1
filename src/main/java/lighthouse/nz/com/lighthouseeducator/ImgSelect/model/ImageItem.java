package lighthouse.nz.com.lighthouseeducator.ImgSelect.model;

import android.graphics.Bitmap;

/**
 * A picture chosen for a new moment: its decoded bitmap and the file it came from.
 */
public class ImageItem {

    /**
     * AlbumActivity sets an already downsampled, upright bitmap; path is the app's own copy of the
     * picture.
     */
    private Bitmap bitmap;
    private String path;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
