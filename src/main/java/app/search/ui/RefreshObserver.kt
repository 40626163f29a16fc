package app.search.ui

import androidx.lifecycle.Observer
import app.search.events.LoadingEvent

class RefreshObserver(
    private val host: MyAppsFragment
) : Observer<Any> {

    /**
     * A value that is not a LoadingEvent throws ClassCastException. Only a successful response
     * logs the host out.
     */
    override fun onChanged(loadingEvent: Any) {
        val event = loadingEvent as LoadingEvent
        if (event.response.isSuccessful()) {
            host.logout()
        }
    }
}
