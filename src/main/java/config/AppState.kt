/*
 * Holds process-wide values in one Kotlin object, so every reader sees the same fields; the
 * settings come from Java system properties, and the tokens and session change only when code
 * assigns them.
 */
package config

import android.widget.Toast
import androidx.fragment.app.Fragment
import java.util.UUID

/** The app's state in memory: the CMS address, the client credentials and the session tokens. */
object AppState {
    /** The CMS base address, from the `cms.baseUrl` setting; it ends with "/". */
    val baseUrl: String
        get() = System.getProperty("cms.baseUrl").orEmpty()

    /** The app's own client credentials ("0" = unset) until a site or an admin's app is chosen. */
    var clientId: String = System.getProperty("cms.clientId", "0")
    var clientSecret: String = System.getProperty("cms.clientSecret", "0")
    /**
     * A fresh random UUID each time the process starts, since the object is built once per
     * process.
     */
    var udid: String = UUID.randomUUID().toString()
    var isDemoMode = false
    var masterToken = ""
    /** The admin's sign-in token, from the `cms.adminToken` setting (the sign-in service is not here). */
    var adminToken: String = System.getProperty("cms.adminToken", "")
    var currentSession: String? = null

    @JvmField
    var titleBarHeight = 0

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * only while it is.
     */
    fun showMessage(fragment: Fragment, text: String) {
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show()
    }
}
