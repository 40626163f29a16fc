package app.bottombar

import android.os.Handler
import android.view.View

/**
 * Defers a click by delayMillis through a DelayedClickRunnable that is given this listener and the
 * view; clicks while one waits are dropped.
 */
class DebouncedClickListener (var listener: MoreSheetActions) : View.OnClickListener {
    var clickCount = 0 // Number of clicks counted.
    /**
     * The no-argument Handler binds to the creating thread's Looper, so this listener must be
     * built on a Looper thread.
     */
    val handler = Handler()
    var isBusy = false
    var delayMillis: Long = 200
    override fun onClick(v: View) {
        if (!isBusy) {
            isBusy = true
            // Counts every click that posts a runnable.
            clickCount++
            handler.postDelayed(DelayedClickRunnable(this, v), delayMillis)
        }
    }
}
