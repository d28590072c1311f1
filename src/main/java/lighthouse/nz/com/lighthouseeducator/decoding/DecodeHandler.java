/*
 * Runs on the decode thread's Looper and turns one camera preview frame into up to four barcode
 * results. Each decode message carries the frame bytes and size; CameraManager cuts the frame into
 * four regions, each decoded in turn with one shared reader, and the four outcomes go back to the
 * capture handler as a single list. When all four regions decode, the message is decode_succeeded
 * with bitmaps of a rotated frame attached; otherwise it is decode_succeededPart, which keeps the
 * scan going. A quit message stops the Looper so the owning thread can end.
 */
package lighthouse.nz.com.lighthouseeducator.decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Hashtable;

import lighthouse.nz.com.lighthouseeducator.Activity.CaptureActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.camera.CameraManager;
import lighthouse.nz.com.lighthouseeducator.camera.PlanarYUVLuminanceSource;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    /**
     * Set up once with the hints from DecodeThread and reused for every region of every frame; it
     * is used only from this handler's thread.
     */
    private final MultiFormatReader decoder;

    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        decoder = new MultiFormatReader();
        decoder.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // arg1 and arg2 are passed on as the frame's width and height.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Ends Looper.loop in DecodeThread.run, so the thread finishes and the join in
                // quitSynchronously can return.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the four regions of the preview frame, reusing the same reader for each of them.
     *
     * @param data The YUV preview frame.
     * @param width The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        Log.d(TAG, "image size:"+data.length+",w="+width+",h="+height);
        PlanarYUVLuminanceSource source1=null;
        PlanarYUVLuminanceSource source2=null;
        PlanarYUVLuminanceSource source3=null;
        PlanarYUVLuminanceSource source4=null;
        Result rawResult1 = null;
        Result rawResult2 = null;
        Result rawResult3 = null;
        Result rawResult4 = null;
        BinaryBitmap bitmap1 = null;
        BinaryBitmap bitmap2 = null;
        BinaryBitmap bitmap3 = null;
        BinaryBitmap bitmap4 = null;
        ArrayList<Bitmap> listOneBitmap=new ArrayList<Bitmap>();
        // Region indices 0 to 3 select the four areas decoded on each frame. WHOLE_FRAME is used
        // later for the rotated frame.
        source1 = CameraManager.get().buildLuminanceSource(data, width, height,0);
        source2 = CameraManager.get().buildLuminanceSource(data, width, height,1);
        source3 = CameraManager.get().buildLuminanceSource(data, width, height,2);
        source4 = CameraManager.get().buildLuminanceSource(data, width, height,3);
        // HybridBinarizer turns each region's luminance into black and white for the reader.
        bitmap1 = new BinaryBitmap(new HybridBinarizer(source1));
        bitmap2 = new BinaryBitmap(new HybridBinarizer(source2));
        bitmap3 = new BinaryBitmap(new HybridBinarizer(source3));
        bitmap4 = new BinaryBitmap(new HybridBinarizer(source4));

        try {
            rawResult1 = decoder.decodeWithState(bitmap1);
        } catch (ReaderException re) {
            // continue
        } finally {
            // reset clears what decodeWithState kept, so one region's attempt does not carry into
            // the next; it runs whether or not a barcode was found.
            decoder.reset();
        }
        try {
            rawResult2 = decoder.decodeWithState(bitmap2);
        } catch (ReaderException re) {
            // continue
        } finally {
            decoder.reset();
        }
        try {
            rawResult3 = decoder.decodeWithState(bitmap3);
        } catch (ReaderException re) {
            // continue
        } finally {
            decoder.reset();
        }
        try {
            rawResult4 = decoder.decodeWithState(bitmap4);
        } catch (ReaderException re) {
            // continue
        } finally {
            decoder.reset();
        }
        // The list always holds four entries in region order 0 to 3, with null where a region
        // found nothing, so the receiver can tell which region each result came from.
        ArrayList<Result> result = new ArrayList<Result>();
        result.add(rawResult1);
        result.add(rawResult2);
        result.add(rawResult3);
        result.add(rawResult4);
        // Missing results show as empty text in the log line below.
        String s1=rawResult1!=null?rawResult1.getText():"";
        String s2=rawResult2!=null?rawResult2.getText():"";
        String s3=rawResult3!=null?rawResult3.getText():"";
        String s4=rawResult4!=null?rawResult4.getText():"";
        Log.d(TAG,"QRcode "+s1+","+s2+","+s3+","+s4+",");
        // Only a frame where all four regions decoded counts as a full success.
        if(rawResult1 !=null && rawResult2!=null && rawResult3!=null && rawResult4!=null){
            // rotate the frame by 90 degrees
            byte[] rotatedData = new byte[data.length];
            // Rotates clockwise by writing pixel (x, y) to row x, column height-1-y of a frame
            // that is height pixels wide; for width 4 and height 3, pixel (0, 0) goes to index 2.
            // Only the first width*height bytes are moved.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }

            // Width and height are swapped to match the rotated layout.
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, height, width, CameraManager.WHOLE_FRAME);
            Bitmap bmp = BitmapFactory.decodeByteArray(rotatedData, 0, rotatedData.length);
            Message message = Message.obtain(activity.getCaptureHandler(), R.id.decode_succeeded, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            bundle.putParcelable("barcode_source_bitmap", bmp);
            bundle.putParcelableArrayList("barcode_one_bitmap",listOneBitmap);
            message.setData(bundle);
            message.sendToTarget();
        }else{
            // Sent when any region failed; the capture handler treats it as partial and requests
            // another frame.
            Message message = Message.obtain(activity.getCaptureHandler(), R.id.decode_succeededPart, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", null);
            bundle.putParcelableArrayList("barcode_one_bitmap",listOneBitmap);
            message.setData(bundle);
            message.sendToTarget();

        }
    }

}
