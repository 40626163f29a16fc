package utils

import android.content.Context
import androidx.lifecycle.e0_2
import config.AppState

object CredentialStore {
    /** Stores the client credentials the app signs in with, on disk and in AppState. */
    fun saveClient(context: Context, clientId: String, clientSecret: String) {
        e0_2.o(context, clientId, "client_id")
        e0_2.o(context, clientSecret, "client_secret")
        AppState.clientId = clientId
        AppState.clientSecret = clientSecret
    }
}
