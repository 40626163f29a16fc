package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.q_2

import app.thebibleunpacked.android.network.response.LogOutResponse

import a7.AppState

import d4.b1_2
import d4.z1_2

import r5.AdminApi
import sl.e0_2
import v5.AdminPagingSource
import y5.LogoutListener

class AdminViewModel(private val api: AdminApi) : ViewModel() {

    private val logoutResult = q_2<e0_2<LogOutResponse>>()
    var token = ""
    var listener: LogoutListener? = null

    // Paged data, cached in the view model's scope
    private val logout = d4.l_2.a(
        b1_2(z1_2(20), null) {
            // Built anew each time the pager needs a source, so it reads the token as it is then.
            // The listener must already be set, or the !! throws.
            AdminPagingSource(
                api, token, listener!!
            )
        }.f, a0.g_2.m(this)
    )

    private val logoutLoading = q_2<Boolean>()

    fun logoutService() {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val headers = HashMap<String, String>()
            // This reads AppState.authToken, not this class's own token field.
            headers["Authorization"] = "Bearer ${AppState.authToken}"
            headers["key"] = "YOUR_API_KEY"
            headers["Content-Type"] = "application/json"
            headers["X-App-Device-Type"] = "android"
            val response = api.logout(headers)
            logoutResult.i(response)
        }, 3)
    }
}
