/*
 * Carries the position of the ad just shown in the configured list, together with the settings, so
 * that a failed ad can hand the next position to the fragment's showAppOpenAd; a completed ad, or
 * an exhausted list, always ends on the main screen.
 */
package app.search.ui

import ads.AppOpenAdManager
import app.thebibleunpacked.android.network.response.settingsResponse.AppMonetizationData
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse

/** After an app-open ad: a failed ad tries the next configured one; otherwise the main screen opens. */
class AppOpenAdCompleteListener(
    private val index: Int,
    private val settings: SettingsResponse,
    private val fragment: SplashFragment,
    private val ads: List<AppMonetizationData>
) : AppOpenAdManager.OnShowAdCompleteListener {
    override fun onShowAdComplete() {
        fragment.openMainScreen()
    }

    override fun onShowAdFailed() {
        // With three ads and index 2, index + 1 is 3, which is not below 3, so the main screen
        // opens instead of another attempt.
        if (index + 1 < ads.size) fragment.showAppOpenAd(index + 1, ads, settings) else fragment.openMainScreen()
    }
}
