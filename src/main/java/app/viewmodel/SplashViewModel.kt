/*
 * Runs each request through the repository in a coroutine tied to the view model's life, and posts
 * the returned ApiResult into a LiveData field that screens observe. Some methods are plain
 * aliases that forward to another method. Two paged flows, one of pages and one of tags, build
 * their sources from the shared queryParams map and the listener. Because of this, setListener has
 * to be called before either flow is collected.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listeners.SplashListener
import config.AppState
import kotlinx.coroutines.launch

import app.thebibleunpacked.android.network.models.AttributeValues
import app.thebibleunpacked.android.network.response.Categories
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import app.thebibleunpacked.android.network.response.InitApiResponse
import app.thebibleunpacked.android.network.response.MasterTokenResponse
import app.thebibleunpacked.android.network.response.Tags
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse

import data.ApiResult
import repository.FetchAllTagsQuery
import repository.SplashRepository
import paging.PagesPagingSource
import paging.TagsPagingSource

class SplashViewModel(private val repository: SplashRepository) : ViewModel() {
    val masterTokenLiveData = MutableLiveData<ApiResult<MasterTokenResponse>>()
    val settingsLiveData = MutableLiveData<ApiResult<SettingsResponse>>()
    val initApiLiveData = MutableLiveData<ApiResult<InitApiResponse>>()
    private val loadingPage = MutableLiveData<Boolean>()
    private val getDataError = MutableLiveData<Throwable>()
    private val pagesLiveData = MutableLiveData<ApiResult<GetAllPagesResponseList>>()
    val pagesListLiveData = MutableLiveData<ApiResult<List<GetAllPagesResponseList>>>()
    private val pagesDetailsLiveData = MutableLiveData<ApiResult<GetAllPagesResponseList>>()
    val categoriesLiveData = MutableLiveData<ApiResult<List<Categories>>>()
    val tagsLiveData = MutableLiveData<ApiResult<List<Tags>>>()
    /** The post filter's attribute groups. */
    val attributesLiveData = MutableLiveData<ApiResult<List<AttributeValues>>>()
    /**
     * Both pagers and getAllTags read this map. A source keeps the map it was given, so changes to
     * its entries reach existing sources, but a newly assigned map only reaches sources built
     * after the assignment.
     */
    var queryParams = HashMap<String, String>()
    // Its JVM setter is renamed so that it does not clash with setListener below.
    @set:JvmName("assignListener")
    var listener: SplashListener? = null

    // Paged data, cached in the view model's scope
    val pagesFlow =
        Pager(PagingConfig(2), null) {
            // The pager calls this factory on its first load and again after each invalidation.
            // The !! throws if setListener has not yet run, and PagingConfig(2) asks for pages of
            // two items.
            PagesPagingSource(
                repository, queryParams, listener!!
            )
        }.flow.cachedIn(viewModelScope)

    val tagsFlow =
        Pager(PagingConfig(2), null) {
            // Tags use the same queryParams and listener as pages, so the same rule holds: the
            // listener must be set before this flow is collected.
            TagsPagingSource(
                repository, queryParams, listener!!
            )
        }.flow.cachedIn(viewModelScope)


    fun getSettings(masterToken: String) {
        viewModelScope.launch {
            val result = repository.getSettings(masterToken)
            // postValue can be called from any thread. If several results are posted before the
            // main thread runs, observers may only see the last of them.
            settingsLiveData.postValue(result)
        }
    }

    fun getToken() {
        viewModelScope.launch {
                val result = repository.getToken()
                masterTokenLiveData.postValue(result)
        }
    }

    /**
     * Another name for getSettings, with the same request and the same LiveData.
     */
    fun loadSettings(masterToken: String) = getSettings(masterToken)

    fun loadToken() = getToken()

    /** Drops the master token that the server refused and asks for a new one. */
    fun clearSession() {
        // The stored token is cleared first. The new token is not returned here and only arrives
        // through masterTokenLiveData.
        AppState.masterToken = ""
        getToken()
    }

    fun getAllCategories(token: String) {
        viewModelScope.launch {
            val result = repository.getAllCategories(token)
            categoriesLiveData.postValue(result)
        }
    }

    fun getData(token: String) = getAllCategories(token)

    fun getAllPages(token: String) {
        viewModelScope.launch {
            val result = repository.getAllPages(
                token
            )
            pagesListLiveData.postValue(result)
        }
    }

    /** All tags, or those matching the search in queryParams when it has one. */
    fun getAllTags(token: String) {
        viewModelScope.launch {
            // An empty map takes the plain call. Any entry at all, even one unrelated to search,
            // sends the request through FetchAllTagsQuery wrapped in safeApiCall.
            val result = if (queryParams.isEmpty()) repository.getAllTags(
                token
            ) else repository.safeApiCall { FetchAllTagsQuery(repository, token, queryParams)() }
            tagsLiveData.postValue(result)
        }
    }

    fun getAttributes(token: String) {
        viewModelScope.launch {
            attributesLiveData.postValue(repository.getAttributes(token))
        }
    }

    fun getPostDetails(token: String, slug: String) {
        viewModelScope.launch {
            val result =
                repository.getPostDetails(token, slug)
            // Post details are posted to pagesLiveData, a field separate from the one that holds
            // page details.
            pagesLiveData.postValue(result)
        }
    }

    fun getInitApi(token: String) {
        viewModelScope.launch {
            val result = repository.getInitApi(
                token
            )
            initApiLiveData.postValue(result)
        }
    }

    fun getPagesDetails(token: String, slug: String) {
        viewModelScope.launch {
            val result =
                repository.getPagesDetails(token, slug)
            pagesDetailsLiveData.postValue(result)
        }
    }


    /**
     * Must run before pagesFlow or tagsFlow is first collected, or the pager factories throw.
     */
    fun setListener(listener: SplashListener) {
        this.listener = listener

    }


}
