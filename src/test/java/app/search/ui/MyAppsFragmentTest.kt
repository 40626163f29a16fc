/*
 * Robolectric tests that put MyAppsFragment into MainActivity's container and drive it against a
 * StandInCmsServer. They cover the admin's app list and grid, the search field, switching to
 * another app, Continue, Add app, Logout and a refused admin token. setUp starts the server and
 * sets AppState's client credentials. open stores the admin token in preferences and swaps the
 * fragment in, and the extension helpers read adapter snapshots, type searches and press tagged
 * buttons. Results are read back from shared preferences, from AppState and from the intents
 * recorded by the activity's Robolectric shadow.
 */
package app.search.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.thebibleunpacked.android.MainActivity
import app.thebibleunpacked.android.R
import cms.StandInCmsServer
import config.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The admin's app list, opened in MainActivity's container (after onboarding), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MyAppsFragmentTest {
    /**
     * Started in setUp and shut down in tearDown, so every test gets its own server.
     */
    private lateinit var server: StandInCmsServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
        // AppState outlives a single test, so its fields are reset here; the admin token under
        // test comes from the preference that open writes.
        AppState.adminToken = ""
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The token is written before the activity is built, so it is already stored when
     * MainActivity's create runs.
     */
    private fun open(adminToken: String): MyAppsFragment {
        setPref("admin_token", adminToken)
        // The list takes the container before the splash has a view, so no start runs beside it
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        activity = controller.get()
        val fragment = MyAppsFragment()
        // Runs any transactions that create queued first, so the replace below is the last one
        // applied to the container.
        activity.supportFragmentManager.executePendingTransactions()
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        // The activity is started, resumed and made visible only after the fragment is in place,
        // so both reach the resumed state together.
        controller.start().resume().visible()
        return fragment
    }

    /**
     * nextStartedActivity on this shadow removes and returns the oldest recorded intent, so
     * successive reads walk the started activities in order.
     */
    private val started: ShadowActivity get() = shadowOf(activity)

    /**
     * Reads the app names from the current snapshot of the list adapter, or of mainGridAdapter
     * when grid is true.
     */
    private fun MyAppsFragment.names(grid: Boolean = false) =
        (if (grid) amsApp.mainGridAdapter else amsApp.mainListAdapter).snapshot().items.map { it.appName }

    private fun MyAppsFragment.search(text: String) {
        // single() fails the test unless exactly one EditText is a direct child of amsApp; nested
        // fields are not looked at.
        val field = (0 until amsApp.childCount).map(amsApp::getChildAt).filterIsInstance<EditText>().single()
        field.setText(text)
        // Submits with the search IME action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Finds the button by its view tag, the label string, not by its shown text.
     */
    private fun MyAppsFragment.press(button: String) = amsApp.findViewWithTag<View>(button).performClick()

    @Test
    fun listsSearchesAndPicksTheAdminsApps() {
        val fragment = open("admin-token")
        val all = listOf("Bible Study", "Bible Study UK", "Bible Study US")
        // Three apps at first; the lower-case query "uk" is expected to leave only "Bible Study
        // UK", and an empty query brings all three back.
        idleUntil { fragment.names() == all }
        fragment.search("uk")
        idleUntil { fragment.names() == listOf("Bible Study UK") }
        fragment.search("")
        idleUntil { fragment.names() == all }
        fragment.press("Grid")
        idleUntil { fragment.names(grid = true) == all }

        // The only RecyclerView among amsApp's direct children, the one holding the grid after the
        // toggle.
        val apps = (0 until fragment.amsApp.childCount).map(fragment.amsApp::getChildAt).filterIsInstance<RecyclerView>().single()
        // Position 2 is the third app, "Bible Study US"; its view holder exists only after layout,
        // hence the wait.
        idleUntil { apps.findViewHolderForAdapterPosition(2) != null }
        // A token stored for app-client, the client in use, so the tap can show whether it is kept
        // or dropped.
        setPref("masterToken", "app-client-token")
        apps.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Another client: the token issued to the one in use is dropped, so the restart asks one
        assertEquals("0", pref("masterToken"))
        // Tapping "Bible Study US" is expected to store us-client's id and secret in preferences
        // and in AppState; "0" above is what pref returns for a missing key.
        assertEquals("us-client", pref("client_id"))
        assertEquals("us-secret", pref("client_secret"))
        assertEquals("us-client", AppState.clientId)
        // After the switch, MainActivity is started again.
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }

    @Test
    fun continueKeepsThisAppAndAddAppOpensTheBuilderPage() {
        val fragment = open("admin-token")
        setPref("masterToken", "app-client-token")
        // Continue keeps app-client and its stored token unchanged, then starts MainActivity.
        fragment.press("Continue")
        assertEquals("app-client", pref("client_id"))
        assertEquals("app-client-token", pref("masterToken"))
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)

        // Add app is expected to start a VIEW intent for the builder page's URL.
        fragment.press("Add app")
        val tab = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(Uri.parse("https://app.builder.example/"), tab.data)
    }

    @Test
    fun logoutClearsTheTokenAndRestarts() {
        val fragment = open("admin-token")
        // The three apps must have loaded before Logout is pressed.
        idleUntil { fragment.names().size == 3 }
        // A client id is stored beforehand, so the test can check that logout resets it to "0" as
        // well.
        setPref("client_id", "us-client")
        fragment.press("Logout")
        idleUntil { pref("admin_token") == "0" }
        assertEquals("", AppState.adminToken)
        assertEquals("0", pref("client_id"))
        val restart = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart carries FLAG_ACTIVITY_CLEAR_TASK and the current activity finishes, so the
        // old screen does not stay behind it.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedAdminTokenLogsOut() {
        // The server refuses this token; with no button pressed, the admin token preference is
        // expected to reach "0" and MainActivity to restart.
        open("expired-token")
        idleUntil { activity.isFinishing }
        assertEquals("0", pref("admin_token"))
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}
