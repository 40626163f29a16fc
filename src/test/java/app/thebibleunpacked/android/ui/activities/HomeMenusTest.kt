/*
 * Checks HomeActivity's bottom bar, More sheet, side menu and search against settings served by
 * StandInCmsServer. startHome edits the appearance block of the default data and serves it. It
 * then fetches a token and settings through SplashRepository, writes them to settingsData, resets
 * shared caches and builds the activity. textViews finds classic TextViews, while nodes, texts and
 * tapCompose read the Compose semantics trees found in the hierarchy. idle advances the main
 * looper in 50 ms steps with short real sleeps, so server answers can arrive.
 */
package app.thebibleunpacked.android.ui.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import utils.AppPreferences
import app.bottombar.MoreBottomSheetFragment
import app.databinding.PostSearchFragmentBinding
import app.measurement.AppearanceColors
import app.search.ui.HomeFragment
import app.search.ui.TagIndexFragment
import app.search.ui.GettingStartedFragment
import app.search.ui.MultiSiteFragment
import app.search.ui.SearchFragment
import app.search.ui.TagPostsFragment
import app.search.ui.allViews
import app.search.ui.idleUntil
import app.thebibleunpacked.android.R
import cms.StandInCmsServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config.AppState
import data.ApiResult
import data.SearchStore
import kotlinx.coroutines.runBlocking
import network.CmsApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.SplashRepository
import java.time.Duration
import kotlin.math.roundToInt

/** The bottom bar, its "More" sheet and the side menu of HomeActivity, from the stand-in server's settings. */
@RunWith(RobolectricTestRunner::class)
class HomeMenusTest {
    private var server: StandInCmsServer? = null
    private lateinit var activity: HomeActivity

    @After
    fun tearDown() {
        // Null when a test failed before startHome started a server.
        server?.shutdown()
    }

    /** Loads the settings from the stand-in server (data edited by [edit]) as the splash stores them, then opens HomeActivity. */
    private fun startHome(edit: (JsonObject) -> Unit = {}) {
        val data = JsonParser.parseString(StandInCmsServer.defaultData()).asJsonObject
        edit(data.getAsJsonObject("settings").getAsJsonObject("appearance"))
        server = StandInCmsServer(data.toString()).also { it.start() }
        System.setProperty("cms.baseUrl", server!!.url())
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
        val repository = SplashRepository(CmsApiProvider.getInstance())
        runBlocking {
            // The casts throw ClassCastException unless the server answers with ApiResult.Success,
            // so a failed fetch stops the test here.
            AppState.masterToken = (repository.getToken() as ApiResult.Success).value.master_token
            val settings = (repository.getSettings(AppState.masterToken) as ApiResult.Success).value
            // Written under settingsData as Gson JSON before the activity is built, so
            // HomeActivity finds the settings when it is created.
            AppPreferences.write(RuntimeEnvironment.getApplication(), Gson().toJson(settings), "settingsData")
        }
        // Both are shared values that would otherwise carry an earlier test's state into the new
        // activity.
        SearchStore.instance = null
        AppearanceColors.settings = null
        // setup runs create, start, resume and visible in turn.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
    }

    private fun idle(millis: Long = 300) {
        // millis is rounded down to 50 ms steps: the default 300 gives six steps, and anything
        // under 50 gives none.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun topScreen() = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches only a shown TextView whose text equals the label exactly. first throws
     * NoSuchElementException if none matches.
     */
    private fun tap(view: View, text: String) = textViews(view).first { it.text == text && it.isShown }.performClick()

    private fun nodes(view: View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return when {
            // Takes a Compose host's whole unmerged semantics tree, so each child node's text and
            // click action can be reached on its own.
            view is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /**
     * A node's several text entries are joined with ", ", and nodes without Text are dropped.
     */
    private fun texts(view: View) = nodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** Taps the Compose item that shows text. */
    private fun tapCompose(view: View, text: String) {
        var node: SemanticsNode? = nodes(view).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        // The text node often has no click action, so the walk climbs to the nearest clickable
        // ancestor. The !! throws if it climbs past the root.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The rows that the sheet's labels take. */
    private fun rows(view: View) = nodes(view).filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() in moreLabels }
        .map { (it.boundsInRoot.top / 20).roundToInt() }.distinct().size

    /**
     * Other sites is fourth here, which matches selectedIndex 3 after it is picked.
     */
    private val moreLabels = listOf("Search", "Language", "My Apps", "Other sites")

    @Test
    fun barShowsTheSettingsItemsAndATapOpensTheItemsScreen() {
        startHome()
        // Labels come in settings order, with More last.
        assertEquals(listOf("Home", "Categories", "Tags", "Sites", "More"), textViews(activity.bottomBar).map { it.text.toString() })
        // In the settings' bottom-menu colours
        assertEquals(android.graphics.Color.parseColor("#555555"), textViews(activity.bottomBar)[1].currentTextColor)
        assertTrue(topScreen() is HomeFragment)

        tap(activity.bottomBar, "Sites")
        idle()
        val screen = topScreen() as MultiSiteFragment
        // fromBottom marks a screen opened from the bar.
        assertTrue(screen.requireArguments().getBoolean("fromBottom"))
        // The settings give a side menu, so the screen's title bar offers it
        assertTrue(activity.isMenuEnabled())
        assertTrue(textViews(screen.binding.titleBar).any { it.text == "Menu" && it.isShown })
        // Its texts in the settings' header_secondary_color, on the header colour
        assertEquals(android.graphics.Color.WHITE, textViews(screen.binding.titleBar).first { it.text == "Site" }.currentTextColor)
    }

    @Test
    fun moreOpensTheSheetAsAGridOnceAndAPickedItemOpensItsScreen() {
        startHome()
        // A second tap before the first is handled counts once
        tap(activity.bottomBar, "More")
        tap(activity.bottomBar, "More")
        idle()
        val sheets = activity.supportFragmentManager.fragments.filterIsInstance<MoreBottomSheetFragment>()
        // Two taps before an idle must leave exactly one sheet among the fragments.
        assertEquals(1, sheets.size)
        val sheet = sheets[0]
        assertTrue(texts(sheet.requireView()).containsAll(moreLabels))
        // Three columns
        assertEquals(2, rows(sheet.requireView()))

        tapCompose(sheet.requireView(), "Other sites")
        assertEquals(3, sheet.selectedIndex)
        // The pick dismisses the sheet, so it is no longer added, and opens the item's screen with
        // its label as postTitle.
        assertFalse(sheet.isAdded)
        assertEquals("Other sites", (topScreen() as MultiSiteFragment).requireArguments().getString("postTitle"))

        // More again opens a new sheet, and a tap on More while it shows closes it
        tap(activity.bottomBar, "More")
        idle()
        assertTrue(topScreen() is MoreBottomSheetFragment)
        tap(activity.bottomBar, "More")
        idle()
        assertTrue(topScreen() is MultiSiteFragment)
    }

    @Test
    fun sheetAsAListStartsOnTheDefaultItemAndNoMenuWhenTheSettingsHaveNone() {
        startHome {
            // The list layout puts each label on its own row, giving four rows. side_menu status 0
            // turns the side menu off.
            it.getAsJsonObject("bottom_menu").getAsJsonObject("bottom_menu_more").addProperty("layout", "list")
            it.getAsJsonObject("side_menu").addProperty("status", 0)
        }
        tap(activity.bottomBar, "More")
        idle()
        val sheet = topScreen() as MoreBottomSheetFragment
        // Items without an icon show their label only
        assertTrue(texts(sheet.requireView()).containsAll(moreLabels))
        assertEquals(4, rows(sheet.requireView()))
        // Nothing is picked yet, so the sheet starts on index 1.
        assertEquals(1, sheet.selectedIndex)

        tapCompose(sheet.requireView(), "Other sites")
        val screen = topScreen() as MultiSiteFragment
        assertFalse(activity.isMenuEnabled())
        // Without a side menu, the title bar shows no Menu text.
        assertFalse(textViews(screen.binding.titleBar).any { it.text == "Menu" && it.isShown })
    }

    @Test
    fun menuButtonOpensTheSideMenuWhoseLeavesAndSubItemsOpenTheirScreens() {
        startHome()
        // The home screen offers the menu
        tap((topScreen() as HomeFragment).binding.pagesView, "Menu")
        idle()
        assertTrue(activity.sideMenu.isShown)
        assertEquals(listOf("Home", "Sites", "Browse"), texts(activity.sideMenu))

        // An item with children shows them in the sub-menu, in the menu's selected look
        tapCompose(activity.sideMenu, "Browse")
        assertFalse(activity.sideMenu.isShown)
        assertTrue(activity.subSideMenu.isShown)
        // Sub-items come in the settings' order.
        assertEquals(listOf("Categories", "Tags", "Tag index", "Get started", "Choose a site"), texts(activity.subSideMenu))
        // Back leads to the menu
        tap(activity.subSideMenu, "Back")
        assertTrue(activity.sideMenu.isShown && !activity.subSideMenu.isShown)
        // Browse is opened again, so the sub-menu is back for the pick.
        tapCompose(activity.sideMenu, "Browse")

        tapCompose(activity.subSideMenu, "Choose a site")
        assertFalse(activity.subSideMenu.isShown)
        assertEquals("Choose a site", (topScreen() as MultiSiteFragment).requireArguments().getString("postTitle"))

        // The Menu button on the opened screen's title bar brings the side menu back over it.
        tap((topScreen() as MultiSiteFragment).binding.titleBar, "Menu")
        idle()
        tapCompose(activity.sideMenu, "Home")
        assertFalse(activity.sideMenu.isShown)
        assertTrue(topScreen() is HomeFragment)
        // The name-sorted tag list and onboarding have their own item types
        activity.openMenuScreen("tag_index", null, "Tag index")
        idle()
        assertTrue(topScreen() is TagIndexFragment)
        activity.openMenuScreen("getting_started", null, "Get started")
        idle()
        assertTrue(topScreen() is GettingStartedFragment)
    }

    @Test
    fun searchFromTheSheetHasItsFieldAndListsTheMatchingPosts() {
        startHome()
        tap(activity.bottomBar, "More")
        idle()
        tapCompose((topScreen() as MoreBottomSheetFragment).requireView(), "Search")
        val search = topScreen() as SearchFragment
        // The search field is the single EditText under the posts title bar. single() throws if
        // there is none or more than one.
        val field = (search.binding as PostSearchFragmentBinding).titleBarPosts.allViews().filterIsInstance<EditText>().single()
        assertTrue(field.isShown)
        fun submit(query: String) {
            field.setText(query)
            // Runs the field's editor-action handling as the keyboard's search key would.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            idle()
        }
        // Too short: nothing happens
        submit("pr")
        assertSame(search, topScreen())
        // A longer query opens TagPostsFragment. Its posts arrive asynchronously, hence idleUntil
        // below.
        submit("prophets")
        val results = topScreen() as TagPostsFragment
        idleUntil { "The Prophets Speak" in texts(results.requireView()) }
        // The query is recorded as a JSON array under postSearch.
        assertEquals("[\"prophets\"]", AppPreferences.read(activity, "postSearch"))
    }
}
