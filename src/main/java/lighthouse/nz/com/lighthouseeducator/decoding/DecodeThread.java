/*
 * Owns the background thread that decoding runs on. The constructor builds the reader hints, run
 * gives the thread a Looper and a DecodeHandler, and getHandler blocks callers until that handler
 * exists, so frames can be sent as soon as start has been called.
 */
package lighthouse.nz.com.lighthouseeducator.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import lighthouse.nz.com.lighthouseeducator.Activity.CaptureActivity;

final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerReady;

	DecodeThread(CaptureActivity activity,
				 Vector<BarcodeFormat> decodeFormats,
				 String characterSet,
				 ResultPointCallback resultPointCallback) {

		this.activity = activity;
		handlerReady = new CountDownLatch(1);

		hints = new Hashtable<>(3);

		// Fall back to the default formats when none were requested.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<>();
			decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS); 
			decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
		}
		// With no formats requested, the hint holds the one-dimensional, QR code and Data Matrix
		// sets combined.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Lets the reader report points it finds while decoding; the capture handler passes a
		// viewfinder callback here.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	Handler getHandler() {
		try {
			// The latch reaches zero only after run has set handler; if the wait is interrupted,
			// the field is returned as it stands and may still be null.
			handlerReady.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// Counting down after the assignment makes the handler visible to threads waiting in
		// getHandler.
		handlerReady.countDown();
		// Handles messages here until DecodeHandler quits the Looper.
		Looper.loop();
	}

}
