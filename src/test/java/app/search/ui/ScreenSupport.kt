/*
 * Shared helpers for the search UI tests. signIn fetches a token and settings from
 * StandInCmsServer as the splash screen does, stores both in AppState and AppPreferences, then
 * builds HomeActivity. top and open find and push fragments in the activity's container, and the
 * View extensions walk the view tree to read or tap visible text. signIn comes first, since it
 * creates the activity the others work on.
 */
package app.search.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.AppPreferences
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import com.google.gson.Gson
import config.AppState
import data.ApiResult
import data.SearchStore
import kotlinx.coroutines.runBlocking
import network.CmsApiProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import repository.SplashRepository

/** Signs the app in at the stand-in server as the splash screen does, with the tag settings changed by [tags]. */
fun signIn(server: StandInCmsServer, tags: SettingsResponse.TagsSettings.() -> Unit = {}): HomeActivity {
    // Set before CmsApiProvider.getInstance below, the provider's first use in signIn.
    System.setProperty("cms.baseUrl", server.url())
    AppState.clientId = "app-client"
    AppState.clientSecret = "app-secret"
    // Replaces the shared SearchStore, so recent searches from an earlier test do not carry over.
    SearchStore.instance = SearchStore()
    val repository = SplashRepository(CmsApiProvider.getInstance())
    val token = runBlocking { (repository.getToken() as ApiResult.Success).value.master_token }
    val settings = runBlocking { (repository.getSettings(token) as ApiResult.Success).value }
    // The tags lambda edits the parsed settings before they are serialized and stored, e.g.
    // setting layout to "layout-2".
    settings.tagsSettings.tags()
    AppState.masterToken = token
    AppPreferences.write(RuntimeEnvironment.getApplication(), token, "masterToken")
    AppPreferences.write(RuntimeEnvironment.getApplication(), Gson().toJson(settings), "settingsData")
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

fun HomeActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

fun HomeActivity.open(fragment: Fragment): Fragment {
    addFragment(fragment)
    // Returns only once the fragment is the one in the container and has a view.
    idleUntil { top() === fragment && fragment.view != null }
    return fragment
}

/**
 * Depth first, the view itself before its children.
 */
fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/**
 * isShown is true only when the view and all its ancestors are visible; empty texts are dropped.
 */
fun View.shownTexts(): List<String> = allViews().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

/**
 * first throws NoSuchElementException if no shown TextView has exactly this text; only the first
 * match is clicked.
 */
fun View.clickText(text: String) = allViews().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }.performClick()
