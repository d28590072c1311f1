package lighthouse.nz.com.lighthouseeducator.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Finishes the scanning screen after five minutes without a scan, so the camera is not left
 * running.
 */
public final class IdleTimer {

    /**
     * 300 seconds.
     */
    private static final int IDLE_DELAY_SECONDS = 5 * 60;

    /**
     * Each timer owns a thread, which keeps running until shutdown() is called.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Activity activity;
    private ScheduledFuture<?> idleFuture;

    public IdleTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is created.
        onActivity();
    }

    /**
     * Starts the countdown again.
     */
    public void onActivity() {
        cancel();
        // After shutdown the executor would reject a new task, so restarts are ignored.
        if (!timer.isShutdown()) {
            idleFuture = timer.schedule(new FinishListener(activity), IDLE_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void shutdown() {
        cancel();
        timer.shutdown();
    }

    private void cancel() {
        if (idleFuture != null) {
            // Passing true also interrupts a finish that has already started.
            idleFuture.cancel(true);
            idleFuture = null;
        }
    }
}
