package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter.ImageAdapter;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.model.ImageItem;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.BitmapUtils;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.ImageSelectUtils;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.PhotoFileUtils;

/**
 * Picks pictures from the device's album through the system picker and adds them, up to six in
 * all, to the pictures chosen for the new moment.
 */
public class AlbumActivity extends Activity {

    private static final int MAX_PICTURES = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no layout of its own. It only opens the system picker and finishes once
        // the result comes back, whether or not anything was picked.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> picked = new ArrayList<>();
            // With multiple selection the picks arrive as ClipData. A single pick may come only
            // through getData(), so both are read.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
            for (Uri uri : picked) {
                // The cap counts pictures already chosen, so picks beyond six in all are dropped
                // quietly.
                if (ImageSelectUtils.selectedImages.size() >= MAX_PICTURES) {
                    break;
                }
                // Each pick is copied into an app file because the decoding and EXIF code below
                // read by file path.
                String path = PhotoFileUtils.createImagePath(this);
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // An item that cannot be read is skipped and the rest are still tried.
                    continue;
                }
                Bitmap bitmap = PhotoFileUtils.correctRotation(path, BitmapUtils.decodeFile(this, path));
                // A file that does not decode as a picture is not added. The two shared lists
                // always get the path together, so they stay in step.
                if (bitmap != null) {
                    ImageItem item = new ImageItem();
                    item.setBitmap(bitmap);
                    item.setPath(path);
                    ImageSelectUtils.selectedImages.add(item);
                    ImageAdapter.selectedPaths.add(path);
                }
            }
        }
        finish();
    }
}
