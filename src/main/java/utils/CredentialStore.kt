/*
 * Keeps the client id and secret in preferences and in AppState together, so the running app and
 * the next start agree.
 */
package utils

import android.content.Context
import config.AppState

object CredentialStore {
    /**
     * Stores the client credentials the app signs in with, on disk and in AppState. Another client
     * drops the stored master token (issued to the one in use), so the next start asks one for it;
     * the unset "0" pair (a logout) names no client to ask one for, and the token stays.
     */
    fun saveClient(context: Context, clientId: String, clientSecret: String) {
        // Compares with AppState before it is updated below; saving the client already in use
        // keeps the master token.
        if (clientId != "0" && clientId != AppState.clientId) AppPreferences.remove(context, "masterToken")
        AppPreferences.write(context, clientId, "client_id")
        AppPreferences.write(context, clientSecret, "client_secret")
        AppState.clientId = clientId
        AppState.clientSecret = clientSecret
    }
}
