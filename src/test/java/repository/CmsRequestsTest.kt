/*
 * Exercises each CMS request the app makes, through SplashRepository, AdminPagingSource and
 * AdminViewModel, against a StandInCmsServer started before each test and shut down after it.
 * contentRequests fetches a master token first, because every content endpoint refuses a request
 * without an issued token. It then reads each endpoint and the filtered and paged queries, and
 * ends with the refusals. adminAppsAndLogout builds its own Retrofit client for AdminApi and logs
 * out twice, so that the second logout and a later paging load both find the admin token gone.
 */
package repository

import android.os.Looper
import androidx.paging.PagingSource
import app.viewmodel.AdminViewModel
import app.viewmodel.waitFor
import cms.StandInCmsServer
import config.AppState
import data.ApiResult
import kotlinx.coroutines.runBlocking
import listeners.LogoutListener
import network.AdminApi
import network.CmsApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import paging.AdminPagingSource

/** Each kind of CMS request, made through the app's repository and admin view model. */
@RunWith(RobolectricTestRunner::class)
class CmsRequestsTest {
    private lateinit var server: StandInCmsServer

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Casts to Success, so a failed request shows up as a ClassCastException at the step that made
     * it.
     */
    private fun <T> ApiResult<T>.value() = (this as ApiResult.Success).value

    @Test
    fun contentRequests() = runBlocking {
        val repository = SplashRepository(CmsApiProvider.getInstance())
        val token = repository.getToken().value().master_token

        val settings = repository.getSettings(token).value()
        assertEquals(2, settings.billing.subscription_add_ons.multisite_support_feature.data.multisite_connected_stores.size)
        assertTrue(repository.getInitApi(token) is ApiResult.Success)
        // The server computes each level from the parent links, so this list fixes the depth of
        // every category, in data order.
        assertEquals(listOf(0, 0, 1, 1, 1, 1, 2), repository.getAllCategories(token).value().map { it.level })
        assertEquals(4, repository.getAllPages(token).value().size)
        assertEquals(6, repository.getAllTags(token).value().size)
        assertEquals("publish", repository.getPagesDetails(token, "100").value().status)
        assertEquals("203", repository.getPostDetails(token, "grace-in-romans").value().id)
        // An unknown slug gives a 404 failure, not an empty success.
        assertEquals(404, (repository.getPostDetails(token, "no-such-post") as ApiResult.Failure).code)

        val byTag = repository.safeApiCall { FetchAllPostsQuery(repository, token, mapOf("tags" to "13"))() }
        // The server orders posts by date, newest first, unless order is asc, so the two posts
        // tagged 13 come back in this order.
        assertEquals(listOf("204", "202"), byTag.value().map { it.id })
        val byCategoryAndSearch = repository.safeApiCall {
            // The filters combine: a post must carry category 5 or 7 and contain "grace" in its
            // name or title, ignoring case.
            FetchAllPostsQuery(repository, token, mapOf("categories" to "5,7", "search" to "grace"))()
        }
        assertEquals(listOf("203"), byCategoryAndSearch.value().map { it.id })
        val tagsPage = repository.safeApiCall {
            FetchAllTagsQuery(repository, token, mapOf("page" to "2", "per_page" to "4"))()
        }
        // Page 2 at 4 per page skips (2 - 1) × 4 = 4 of the 6 tags and leaves the last two.
        assertEquals(listOf("Prayer", "Wisdom"), tagsPage.value().map { it.name })

        val refused = repository.getSettings("expired-token") as ApiResult.Failure
        assertEquals(419, refused.code)
        assertEquals("Unauthenticated. Invalid Master token.", refused.body?.message)
        // With a secret that no client in the data has, the token request is refused with 401, not
        // 419.
        AppState.clientSecret = "wrong-secret"
        assertEquals(401, (repository.getToken() as ApiResult.Failure).code)
    }

    @Test
    fun adminAppsAndLogout() {
        val api = Retrofit.Builder().baseUrl(AppState.baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(AdminApi::class.java)
        var loggedOut = false
        val listener = object : LogoutListener {
            override fun onLogoutSuccess() {
                loggedOut = true
            }
        }
        // Each load builds a new AdminPagingSource for one search text and asks for a first page
        // of 20 items with no key.
        val load = { search: String ->
            runBlocking { AdminPagingSource(api, search, listener).load(PagingSource.LoadParams.Refresh(null, 20, false)) }
        }
        // The server accepts only admin tokens listed in its data file and answers 401 to any
        // other.
        AppState.adminToken = "admin-token"
        val apps = load("us") as PagingSource.LoadResult.Page
        // The search is matched against appName, ignoring case, so only apps whose name contains
        // "us" are kept.
        assertEquals(listOf("us-client"), apps.data.map { it.clientId })

        val viewModel = AdminViewModel(api)
        viewModel.logoutService()
        assertTrue(viewModel.logoutResult.waitFor().response.isSuccessful)
        // Set back to null, so waitFor waits for the second answer instead of returning the first.
        viewModel.logoutResult.value = null
        viewModel.logoutService()
        // The first logout removed the token on the server, so the second logout is refused with
        // 401, and so is the next paging load.
        assertFalse(viewModel.logoutResult.waitFor().response.isSuccessful)
        assertTrue(load("") is PagingSource.LoadResult.Error)
        // Idles the main looper before checking the flag, so that a listener call posted there has
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loggedOut)
    }
}
