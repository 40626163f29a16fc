package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.q_2

import app.thebibleunpacked.android.network.response.Categories
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import app.thebibleunpacked.android.network.response.InitApiResponse
import app.thebibleunpacked.android.network.response.MasterTokenResponse
import app.thebibleunpacked.android.network.response.Tags
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse

import d4.b1_2
import d4.z1_2

import r5.ApiResult
import repository.SplashRepository
import v5.PagesPagingSource
import v5.TagsPagingSource
import y5.SplashListener

class SplashViewModel(private val repository: SplashRepository) : ViewModel() {
    private val masterTokenLiveData = q_2<ApiResult<MasterTokenResponse>>()
    private val settingsLiveData = q_2<ApiResult<SettingsResponse>>()
    private val initApiLiveData = q_2<ApiResult<InitApiResponse>>()
    private val loadingPage = q_2<Boolean>()
    private val getDataError = q_2<Throwable>()
    /**
     * Holds the single result from getPostDetails. Results from getPagesDetails go to
     * pagesDetailsLiveData.
     */
    private val pagesLiveData = q_2<ApiResult<GetAllPagesResponseList>>()
    private val pagesListLiveData = q_2<ApiResult<List<GetAllPagesResponseList>>>()
    private val pagesDetailsLiveData = q_2<ApiResult<GetAllPagesResponseList>>()
    private val categoriesLiveData = q_2<ApiResult<List<Categories>>>()
    private val tagsLiveData = q_2<ApiResult<List<Tags>>>()
    /**
     * The same map instance goes to every paging source, so a change to it reaches sources created
     * afterwards.
     */
    private var headers = HashMap<String, String>()
    private var listener: SplashListener? = null

    // Paged data, cached in the view model's scope
    private val pagesList = d4.l_2.a(
        b1_2(z1_2(2), null) {
            // Built when the pager needs a source. setListener must have run first, or the !!
            // throws.
            PagesPagingSource(
                repository, headers, listener!!
            )
        }.f, a0.g_2.m(this)
    )

    private val tagsList = d4.l_2.a(
        b1_2(z1_2(2), null) {
            // Same rule as the pages source: the listener must already be set.
            TagsPagingSource(
                repository, headers, listener!!
            )
        }.f, a0.g_2.m(this)
    )


    fun getSettings(masterToken: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result = repository.getSettings(masterToken)
            settingsLiveData.i(result)
        }, 3)
    }

    fun getToken() {
        na.i0_2.l(
            a0.g_2.m(this), null, 0, {
                val result = repository.getToken()
                masterTokenLiveData.i(result)
            }, 3
        )
    }

    fun getAllCategories(token: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result = repository.getAllCategories(token)
            categoriesLiveData.i(result)
        }, 3)
    }

    fun getAllPages(token: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result = repository.getAllPages(
                token
            )
            pagesListLiveData.i(result)
        }, 3)
    }

    fun getAllTags(token: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result = repository.getAllTags(
                token
            )
            tagsLiveData.i(result)
        }, 3)
    }


    fun getPostDetails(token: String, slug: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result =
                repository.getPostDetails(token, slug)
            // Post details land here, apart from page details, so the two lookups never overwrite
            // each other.
            pagesLiveData.i(result)
        }, 3)
    }

    fun getInitApi(token: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result = repository.getInitApi(
                token
            )
            initApiLiveData.i(result)
        }, 3)
    }

    fun getPagesDetails(token: String, slug: String) {
        na.i0_2.l(a0.g_2.m(this), null, 0, {
            val result =
                repository.getPagesDetails(token, slug)
            pagesDetailsLiveData.i(result)
        }, 3)
    }


    /**
     * Call this before either paged list is collected, since both paging sources dereference this
     * listener with !!.
     */
    fun setListener(listener: SplashListener) {
        this.listener = listener

    }


}
