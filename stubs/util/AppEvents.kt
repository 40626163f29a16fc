/* Stand-in for the app's analytics events (an analytics service that can't be had here): events go to the log. */
package util

import android.util.Log

object AppEvents {
    fun record(session: String?) {
        Log.i("AppEvents", "session start: $session")
    }
}
