/*
 * Tracks pauses on one looper thread: the handler fixes which thread checkThread accepts and from
 * which queue Job.cancel removes the monitor's job. monitor creates its Job once, so cancel always
 * targets that same instance.
 */
package app.measurement;

import android.os.Handler;
import android.os.Looper;

/**
 * Tracks activity pauses on its worker thread (the handler's looper): a pause starts the idle
 * timer, and may cancel the monitor's job.
 */
public class ActivityTracker extends ServiceContext {
    public final Handler handler;
    public final TimerHolder pauseTimer = new TimerHolder(this);
    public final Monitor monitor = new Monitor();

    public ActivityTracker(ServiceHub hub, Handler handler) {
        super(hub);
        this.handler = handler;
    }

    /**
     * Looper.myLooper() is null on a thread without a looper, so such a thread also fails the
     * check.
     */
    public void checkThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkActive() {
        ServiceHub.ensureInitialized(hub);
    }

    /** Holds the job that checks on the activity while it is shown. */
    public final class Monitor {
        public final Job job = new Job();
    }

    /** A check run on the handler; cancel() drops it if it is still waiting. */
    public final class Job implements Runnable {
        @Override
        public void run() {
            hub.logger.verbose.log("Activity monitor check");
        }

        /**
         * removeCallbacks drops only posts that have not run yet; a run already in progress
         * finishes.
         */
        public void cancel() {
            handler.removeCallbacks(this);
        }
    }
}
