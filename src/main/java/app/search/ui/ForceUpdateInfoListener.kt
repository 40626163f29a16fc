/*
 * Decides during splash between blocking on an immediate update and continuing start-up; the two
 * branches exclude each other, so proceedAfterSettings is never called here once the update flow
 * has been launched.
 */
package app.search.ui

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** The forced-update check: an available update must be installed first, else start-up goes on. */
class ForceUpdateInfoListener(
    private val manager: AppUpdateManager,
    private val fragment: SplashFragment
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Both conditions must hold: an update that is available but not allowed as immediate also
        // continues start-up.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            manager.startUpdateFlowForResult(info, fragment.activityLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        } else {
            fragment.proceedAfterSettings()
        }
    }
}
