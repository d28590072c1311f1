package lighthouse.nz.com.lighthouseeducator.ImgSelect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the pictures taken for moments.
 */
public class PhotoFileUtils {

    /**
     * A new, empty JPEG file in the app's picture folder, for the camera to write into.
     */
    public static String createImagePath(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is used instead.
        if (folder == null) {
            folder = context.getFilesDir();
        }
        folder.mkdirs();
        try {
            // createTempFile picks a fresh random name each time, so earlier pictures are never
            // overwritten. If the folder could not be made, it throws and the exception is
            // rethrown unchecked.
            return File.createTempFile("IMG_", ".jpg", folder).getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bitmap turned upright as the photo's EXIF orientation says.
     */
    public static Bitmap correctRotation(String path, Bitmap bitmap) {
        // A failed decode stays null for the caller.
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                // Any other orientation, mirrored ones included, leaves the bitmap as it is.
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is shown without rotation.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap; at 90 or 270 degrees its width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Keeps a copy of the picture in the device's pictures folder; nothing is kept when that
     * folder cannot be written.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // An existing file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpg"))) {
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
