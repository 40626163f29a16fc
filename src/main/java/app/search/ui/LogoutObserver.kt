/*
 * Observer that the admin app list uses for logout answers; a failed response is ignored, so the
 * user stays signed in, and host.logout runs only on a 2xx status.
 */
package app.search.ui

import androidx.lifecycle.Observer
import app.search.events.LogoutEvent

class LogoutObserver(
    private val host: MyAppsFragment
) : Observer<Any> {

    /**
     * A value that is not a LogoutEvent throws ClassCastException. Only a successful response
     * logs the host out.
     */
    override fun onChanged(value: Any) {
        val event = value as LogoutEvent
        if (event.response.isSuccessful()) {
            host.logout()
        }
    }
}
