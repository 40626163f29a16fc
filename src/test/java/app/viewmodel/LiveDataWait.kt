/*
 * Waits for a LiveData value by idling the main looper, giving up after 500 polls 10 ms apart
 * (about five seconds); a null value counts as not yet set.
 */
package app.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the LiveData holds a value (answers come from the server's thread). */
fun <T> LiveData<T>.waitFor(): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { return it }
        Thread.sleep(10)
    }
    error("no value")
}
