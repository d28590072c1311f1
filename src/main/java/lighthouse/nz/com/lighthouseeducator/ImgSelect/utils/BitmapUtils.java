package lighthouse.nz.com.lighthouseeducator.ImgSelect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Decodes pictures no larger than the screen needs, so that six of them fit in memory.
 */
public class BitmapUtils {

    public static Bitmap decodeFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        int limit = Math.max(screen.widthPixels, screen.heightPixels);
        int sampleSize = 1;
        // The sample size doubles while the halved longer side still reaches the screen's longer
        // side. For example, a 4000 px photo on a 1920 px screen gives 2: 4000/2 = 2000 is at
        // least 1920, but 4000/4 = 1000 is not.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= limit) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
