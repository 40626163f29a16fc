/*
 * Restarts the app in a new task, first saving AppState's built-in client only when both stored
 * credential values read "0", so a client picked earlier is never replaced.
 */
package app.search.ui

import android.content.Intent
import android.view.View
import utils.AppPreferences
import app.thebibleunpacked.android.MainActivity
import config.AppState
import utils.CredentialStore

/**
 * Onboarding's skip: goes on with this app, as the admin list's continue does. The app's own client
 * is stored while none is (both "0"), then MainActivity starts afresh.
 */
class SkipClickListener(private val id: Int, private val fragment: GettingStartedFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        // Both values must be "0"; if only one is, nothing is saved and the stored pair is kept.
        if (AppPreferences.read(context, "client_id") == "0" && AppPreferences.read(context, "client_secret") == "0") {
            CredentialStore.saveClient(context, AppState.clientId, AppState.clientSecret)
        }
        // Clearing the task removes onboarding, so back cannot return to it.
        fragment.startActivity(
            Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
