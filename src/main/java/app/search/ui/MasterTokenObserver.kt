/*
 * Handles the master-token result during splash: the token is written to preferences and to
 * AppState before the settings are requested with it, so the settings call and the stored value
 * agree.
 */
package app.search.ui

import androidx.lifecycle.Observer
import utils.AppPreferences
import app.thebibleunpacked.android.network.response.MasterTokenResponse
import config.AppState
import data.ApiResult

/** The master-token result: stores the token, then loads the settings with it. */
class MasterTokenObserver(private val fragment: SplashFragment) : Observer<ApiResult<MasterTokenResponse>> {
    override fun onChanged(value: ApiResult<MasterTokenResponse>) {
        val token = (value as? ApiResult.Success)?.value?.master_token
        // A failure, a success without a token, or an empty token all stop here with a message, so
        // settings are never loaded without a token.
        if (token.isNullOrEmpty()) {
            AppState.showMessage(fragment, "Please try again later")
            return
        }
        AppPreferences.write(fragment.requireContext(), token, "masterToken")
        AppState.masterToken = token
        fragment.viewModel.loadSettings(token)
    }
}
