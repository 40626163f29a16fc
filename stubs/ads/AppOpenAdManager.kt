/*
 * Stand-in for the app-open ad manager over Google Mobile Ads, an ad service that can't be had here.
 * It never has an ad: loading ends with nothing, and showing reports that no ad was shown.
 */
package ads

import android.app.Activity

class AppOpenAdManager {
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
        fun onShowAdFailed()
    }

    fun loadAd(activity: Activity, adUnitId: String, onLoaded: () -> Unit) {
        onLoaded()
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        listener.onShowAdFailed()
    }
}
