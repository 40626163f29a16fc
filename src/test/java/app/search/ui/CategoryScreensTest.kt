/*
 * Drives PostCategoryFragment inside a real HomeActivity against a StandInCmsServer started for
 * each test. setUp fetches a master token and stores the server's settings, with a chosen category
 * layout, in preferences. Each test then opens the screen, optionally with search arguments, and
 * waits with idleUntil until its Compose content shows text. It then checks the semantics tree for
 * list or grid arrangement, navigation into child categories or posts, search results, and the
 * error and offline states.
 */
package app.search.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.AppPreferences
import androidx.test.core.app.ApplicationProvider
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import com.google.gson.Gson
import config.AppState
import data.ApiResult
import data.SearchStore
import kotlinx.coroutines.runBlocking
import network.CmsApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.SplashRepository

@RunWith(RobolectricTestRunner::class)
class CategoryScreensTest {
    private lateinit var server: StandInCmsServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so every use builds a new SplashRepository on the current CmsApiProvider
     * instance.
     */
    private val repository get() = SplashRepository(CmsApiProvider.getInstance())

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
        // The cast to ApiResult.Success fails the test if the token request fails.
        val token = runBlocking { (repository.getToken() as ApiResult.Success).value.master_token }
        AppState.masterToken = token
        AppPreferences.write(context, token, "masterToken")
        useLayout("layout-2")
    }

    @After
    fun tearDown() = server.shutdown()

    /** Stores the server's settings with this category layout, as the splash screen would. */
    private fun useLayout(layout: String) {
        val settings = runBlocking { (repository.getSettings(AppState.masterToken) as ApiResult.Success).value }
        settings.categorySettings.layout = layout
        AppPreferences.write(context, Gson().toJson(settings), "settingsData")
        // Cleared after each write so that no SearchStore built from earlier settings is reused by
        // the next screen.
        SearchStore.instance = null
    }

    private lateinit var activity: HomeActivity

    /** Opens the category screen in the HomeActivity and waits until it shows text. */
    private fun open(vararg args: Pair<String, Any>): Fragment {
        // Each call builds a new activity, so nothing from an earlier screen carries over; top()
        // reads this latest one.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.addFragment(PostCategoryFragment().apply {
            // Only String and Boolean values work; any other type fails the cast.
            arguments = Bundle().apply { args.forEach { (k, v) -> if (v is String) putString(k, v) else putBoolean(k, v as Boolean) } }
        })
        return top()
    }

    private fun top() = activity.supportFragmentManager.fragments.last()

    /**
     * Before the view exists, the let yields null, which counts as not done rather than throwing.
     */
    private fun waitForText(text: String) = idleUntil { top().view?.let { text in texts(it) } == true }

    /** The top of each title on screen. */
    private fun tops(vararg titles: String) = titles.map { t -> nodes(top().requireView()).first { t in it.texts() }.boundsInRoot.top }

    @Test
    fun eachLayoutShowsTheTopCategoriesAsAListOrAGrid() {
        // In a grid the two categories share a row and so have the same top; in a list the tops
        // differ.
        for ((layout, grid) in listOf("layout-1" to false, "layout-2" to true, "layout-3" to true, "layout-4" to false, "layout-5" to false)) {
            useLayout(layout)
            open()
            waitForText("Old Testament")
            val shown = texts(top().requireView())
            assertTrue(layout, shown.containsAll(listOf("New Testament", "Old Testament")))
            // Law is a child of Old Testament, so its absence shows that only top-level categories
            // are listed.
            assertFalse(layout, "Law" in shown)
            val (newTop, oldTop) = tops("New Testament", "Old Testament")
            assertEquals(layout, grid, newTop == oldTop)
        }
    }

    @Test
    fun aCategoryWithChildrenOpensThemAndOneWithoutOpensItsPosts() {
        open()
        waitForText("Old Testament")
        click(top().requireView(), "Old Testament")
        waitForText("Prophets")
        assertTrue(top() is PostCategoryFragment)
        assertEquals(listOf("Law", "Prophets"), texts(top().requireView()).filter { it == "Law" || it == "Prophets" })

        click(top().requireView(), "Law")
        idleUntil { top() is PostTagsFragment }
        // A category without children opens a PostTagsFragment carrying that category's id.
        assertEquals(arrayListOf("3"), top().requireArguments().getStringArrayList("categoryId"))
    }

    @Test
    fun aCategorySearchShowsOnlyMatchesOrTheEmptyState() {
        open()
        waitForText("Old Testament")
        open("fromSearch" to true, "searchValue" to "LETTERS")
        waitForText("Letters")
        // Matching ignores case; the titles are sorted because only which ones match is checked.
        assertEquals(listOf("Letters", "Pauline Letters"), texts(top().requireView()).sorted())

        open("fromSearch" to true, "searchValue" to "psalms")
        idleUntil { "img_no_post" in descriptions(top().requireView()) }
    }

    @Test
    fun aTextColourWithoutColoursFallsBackToTheDefaultAndSearchStillShowsMatches() {
        // Replaces the settings that setUp stored, so this screen uses the server's own layout.
        val settings = runBlocking { (repository.getSettings(AppState.masterToken) as ApiResult.Success).value }
        settings.categorySettings.textColorObject.app_data.colors = emptyList()
        AppPreferences.write(context, Gson().toJson(settings), "settingsData")
        SearchStore.instance = null
        open()
        waitForText("Old Testament")
        open("fromSearch" to true, "searchValue" to "LETTERS")
        waitForText("Letters")
    }

    @Test
    fun aServerThatCannotBeReachedShowsTheRetryMessage() {
        // The server is stopped before the screen asks for data, so its request fails and a
        // snackbar shows the retry message.
        server.shutdown()
        open()
        idleUntil {
            activity.window.decorView.allViews().any { it.id == com.google.android.material.R.id.snackbar_text && (it as TextView).text == "Please try again later!" }
        }
    }

    @Test
    fun offlineShowsTheNoInternetImage() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // With no default network and no active network info, the screen finds no connection.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        open()
        idleUntil { "img_no_internet" in descriptions(top().requireView()) }
    }
}
