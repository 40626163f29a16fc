/*
 * Ignores the exception entirely and calls proceedAfterSettings on the splash fragment it was
 * built with.
 */
package update

import app.search.ui.SplashFragment
import com.google.android.gms.tasks.OnFailureListener

/** A failed update check does not hold the app: start-up goes on. */
class UpdateFailureListener(private val fragment: SplashFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        fragment.proceedAfterSettings()
    }
}
