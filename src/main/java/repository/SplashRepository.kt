package repository

import base.BaseRepository
import config.AppState
import network.AppRepository

/** APP Repository Class */
class SplashRepository(val api: AppRepository) : BaseRepository() {

    companion object{
        /**
         * Returns a new map on each call, so callers can add their own token headers without
         * sharing state.
         */
        fun defaultHeaders(): HashMap<String, String> {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            headers["Accept"] = "application/json"
            headers["X-App-Device-Type"] = "android"
            headers["X-App-Ver"] = try {
                "1.1.4"
            }catch (t:Exception){
                "1.0.0"
            }
            headers["X-App-Code-Ver"] = "1.1.2"
            headers["UDID"] = AppState.udid
            headers["AmsClientID"] = AppState.clientId

            // The demo token header is only sent in demo mode.
            if (AppState.isDemoMode) {
                headers["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
            }
            return headers
        }
    }

}
