package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.search.events.LogoutEvent
import kotlinx.coroutines.launch
import listeners.LogoutListener
import network.AdminApi

import app.thebibleunpacked.android.network.response.LogOutResponse

import config.AppState

import paging.AdminPagingSource

class AdminViewModel(private val api: AdminApi) : ViewModel() {

    val logoutResult = MutableLiveData<LogoutEvent>()
    var searchText = ""
        // A new search text invalidates the shown source, so the pager loads again with it
        set(value) {
            field = value
            source?.invalidate()
        }
    private var source: AdminPagingSource? = null
    var listener: LogoutListener? = null

    // Paged data, cached in the view model's scope
    val appsFlow =
        Pager(PagingConfig(20), null) {
            // Built anew each time the pager needs a source, so it reads the searchText as it is then.
            // The listener must already be set, or the !! throws.
            AdminPagingSource(
                api, searchText, listener!!
            ).also { source = it }
        }.flow.cachedIn(viewModelScope)

    private val logoutLoading = MutableLiveData<Boolean>()

    fun logoutService() {
        viewModelScope.launch {
            val headers = HashMap<String, String>()
            // This reads AppState.adminToken, not this class's own searchText field.
            headers["Authorization"] = "Bearer ${AppState.adminToken}"
            headers["key"] = "YOUR_API_KEY"
            headers["Content-Type"] = "application/json"
            headers["X-App-Device-Type"] = "android"
            val response = api.logout(headers)
            logoutResult.postValue(LogoutEvent(response))
        }
    }
}
