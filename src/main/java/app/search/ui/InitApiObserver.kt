/*
 * Watches the init call made during splash and branches only on the failure code, so any success,
 * any other failure and any other state all go on to the forced-update check.
 */
package app.search.ui

import androidx.lifecycle.Observer
import app.thebibleunpacked.android.network.response.InitApiResponse
import data.ApiResult

/**
 * The init-API result, asked for when settings are stored: a refused master token clears the session
 * (a new token, then new settings); otherwise start-up goes on with the stored settings.
 */
class InitApiObserver(private val fragment: SplashFragment) : Observer<ApiResult<InitApiResponse>> {
    override fun onChanged(value: ApiResult<InitApiResponse>) {
        // Only a Failure that carries exactly 419 clears the session; a Failure with another code
        // continues like a success.
        if (value is ApiResult.Failure && value.code == 419) {
            fragment.viewModel.clearSession()
        } else {
            fragment.checkForceUpdate()
        }
    }
}
