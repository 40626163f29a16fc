/*
 * Receives the result of an update-info request and restarts the immediate update flow through the
 * splash fragment's activity launcher, but only when Play reports a developer-triggered update
 * already in progress.
 */
package app.search.ui

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** On each start: resumes an immediate update that was left in progress. */
class AppUpdateInfoListener(
    private val manager: AppUpdateManager,
    private val fragment: SplashFragment
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Every other availability, including an update that is merely available, makes this
        // listener do nothing.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            manager.startUpdateFlowForResult(info, fragment.activityLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        }
    }
}
