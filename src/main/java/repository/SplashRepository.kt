/*
 * Exposes one suspend method per API call. Each method builds the matching invoker class with
 * itself and the token, invokes it, and wraps the call in safeApiCall from BaseRepository. The
 * invokers read the api field back from this repository and start from defaultHeaders, so every
 * request carries the same base headers before its auth header is added. getToken is the only
 * method that takes no token.
 */
package repository

import base.BaseRepository
import config.AppState
import network.CmsApi

/** APP Repository Class */
class SplashRepository(val api: CmsApi) : BaseRepository() {

    suspend fun getSettings(masterToken: String) = safeApiCall { FetchSettings(this, masterToken)() }

    suspend fun getToken() = safeApiCall { FetchTokens(this)() }

    suspend fun getAllCategories(token: String) = safeApiCall { FetchAllCategories(this, token)() }

    suspend fun getAllPages(token: String) = safeApiCall { FetchAllPages(this, token)() }

    suspend fun getAllTags(token: String) = safeApiCall { FetchAllTags(this, token)() }

    suspend fun getAttributes(token: String) = safeApiCall { FetchAttributes(this, token)() }

    suspend fun getPostDetails(token: String, slug: String) = safeApiCall { FetchPost(this, token, slug)() }

    suspend fun getInitApi(token: String) = safeApiCall { FetchInit(this, token)() }

    suspend fun getPagesDetails(token: String, pageId: String) = safeApiCall { FetchPages(this, token, pageId)() }

    companion object{
        /**
         * Builds a new map on every call, so callers can add their own auth header without
         * affecting other requests; the device id and client id are read from AppState each time.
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

            // The demo header is sent only while AppState reports demo mode.
            if (AppState.isDemoMode) {
                headers["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
            }
            return headers
        }
    }

}
