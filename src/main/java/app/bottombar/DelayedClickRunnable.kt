/*
 * Resets clickCount and isBusy before calling onOpenClick with the held view, so the reset is done
 * even if that callback throws.
 */
package app.bottombar

import android.view.View

/**
 * Runs a click that DebouncedClickListener held back: it frees the listener for the next click and
 * reports the click as an open to the sheet's actions.
 */
class DelayedClickRunnable(val owner: DebouncedClickListener, val view: View) : Runnable {
    override fun run() {
        owner.clickCount = 0
        owner.isBusy = false
        owner.listener.onOpenClick(view)
    }
}
