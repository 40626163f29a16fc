/*
 * Runs the app's start from MainActivity end to end against StandInCmsServer. Each test launches
 * through StartDriver, waits for screens and then checks what was written to the
 * CMS_SHARED_PREFERENCES file and to AppState. setUp sets the app's own client id and secret
 * before every test, so the tests can see when the start swaps them for a store's credentials.
 * clientOf asks the server which client a master token was issued to, and restartServer serves
 * edited settings and repoints cms.baseUrl.
 */
package app.thebibleunpacked.android

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.search.ui.ConsentFragment
import app.search.ui.HomeFragment
import app.search.ui.LaunchFragment
import app.search.ui.MultiSiteFragment
import app.search.ui.MyAppsFragment
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import config.AppState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app's start from its launcher, against the stand-in CMS server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StandInCmsServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Every read below uses "0" as its default, so an expected "0" holds when the key is missing
     * or holds "0".
     */
    private val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
    }

    @After
    fun tearDown() = server.shutdown()

    private fun start() = StartDriver().launch(Intent(context, MainActivity::class.java))

    /**
     * Pages count as shown once HomeFragment is on top and its view carries "Contact", the last of
     * the page texts checked in the first test.
     */
    private fun pagesShown(driver: StartDriver) = driver.runUntil { it is HomeFragment && "Contact" in StartDriver.texts(it.requireView()) }

    /** Serves the stand-in's data, with its settings changed by [edit]. */
    private fun restartServer(edit: (JsonObject) -> Unit) {
        server.shutdown()
        // The edit applies to a fresh copy of the default data, so each restart begins from the
        // defaults, not from an earlier edit.
        val data = JsonParser.parseString(StandInCmsServer.defaultData()).asJsonObject
        edit(data.getAsJsonObject("settings"))
        server = StandInCmsServer(data.toString()).apply { start() }
        // Points the app's requests at the restarted server's URL.
        System.setProperty("cms.baseUrl", server.url())
    }

    /** The client that the server issued a master token to, as its init endpoint tells. */
    private fun clientOf(token: String?): String {
        val request = Request.Builder().url(server.url() + "init").header("AmsMasterToken", token.orEmpty()).build()
        // The body must be JSON with a client_id string. body!! throws on a response without a
        // body, and use closes the response.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["client_id"].asString }
    }

    @Test
    fun firstRunGetsTokenStoresSettingsAndShowsTheSitePages() {
        val driver = start()
        assertTrue(pagesShown(driver))
        assertTrue(driver.activity is HomeActivity)
        assertTrue("More" in StartDriver.texts((driver.activity as HomeActivity).bottomBar))
        // The app started again with the matched store's client: the token in use is that client's
        assertEquals("us-client", clientOf(AppState.masterToken))
        assertEquals(AppState.masterToken, prefs.getString("masterToken", "0"))
        assertTrue(prefs.getString("settingsData", "0")!!.contains("multisite_connected_stores"))
        assertEquals("en", prefs.getString("defaultLang", "0"))
        assertEquals("English", prefs.getString("defLanguageName", "0"))
        // The device is in the US: the one store of that country is taken, with its credentials.
        assertEquals("us-client", prefs.getString("client_id", "0"))
        assertEquals("us-secret", prefs.getString("client_secret", "0"))
        assertEquals("1", prefs.getString("multiSite", "0"))
        assertEquals(listOf("Menu", "About", "Our Team", "Contact"), StartDriver.texts(driver.screen()!!.requireView()))
    }

    @Test
    fun withTheConsentFeatureOnTheFirstRunAsksConsentBeforeTheContent() {
        restartServer {
            it.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").add(
                "consent_form_feature", JsonParser.parseString("{\"status\": 1, \"data\": {\"form_bool\": 1}}"))
        }
        val driver = start()
        // With the consent add-on on, the consent screen comes only after the store's client has
        // been taken, as the next assertion shows.
        assertTrue(driver.runUntil { it is ConsentFragment })
        assertEquals("us-client", AppState.clientId)
        // Accepting must store consentData "1" and let the start go on to the pages.
        driver.screen()!!.requireView().findViewById<android.view.View>(R.id.btn_accept).performClick()
        assertTrue(pagesShown(driver))
        assertTrue(driver.activity is HomeActivity)
        assertEquals("1", prefs.getString("consentData", "0"))
    }

    @Test
    fun anAppPickedInMyAppsMakesTheRestartSignInWithItsClient() {
        val driver = start()
        assertTrue(pagesShown(driver))
        // The admin's token, as the cms.adminToken setting gives it
        AppState.adminToken = "admin-token"
        (driver.activity as HomeActivity).openMenuScreen("my_apps", null, "My Apps")
        // Waits for the three apps of the My Apps list. The app at position 1 is the one whose
        // pick stores uk-client, as the assertions after the click show.
        assertTrue(driver.runUntil { it is MyAppsFragment && it.amsApp.mainListAdapter.itemCount == 3 })
        // The RecyclerView is taken as the single one among amsApp's direct children. single()
        // throws if there are none or several.
        val apps = (driver.screen() as MyAppsFragment).amsApp.let { view -> (0 until view.childCount).map(view::getChildAt) }
            .filterIsInstance<RecyclerView>().single()
        // Layout happens during looper steps, so the view holder for position 1 may not exist as
        // soon as the data has arrived.
        assertTrue(driver.runUntil { apps.findViewHolderForAdapterPosition(1) != null })
        apps.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("uk-client", prefs.getString("client_id", "0"))
        // The pick clears the stored master token, so the restart in MainActivity has to sign in
        // anew with the picked client.
        assertEquals("0", prefs.getString("masterToken", "0"))
        assertTrue(driver.runUntil { driver.activity is MainActivity })
        assertTrue(pagesShown(driver))
        assertEquals("uk-client", clientOf(AppState.masterToken))
    }

    @Test
    fun secondRunTakesTheInitPathWithTheStoredSettings() {
        assertTrue(pagesShown(start()))
        val token = prefs.getString("masterToken", "0")
        // A marked copy of the stored settings: the init path keeps it as it is.
        val stored = JsonParser.parseString(prefs.getString("settingsData", "0")).asJsonObject.apply { remove("billing") }.toString()
        // commit, not apply, so the write is done before the next start reads it.
        prefs.edit().putString("settingsData", stored).commit()
        val driver = start()
        assertTrue(driver.runUntil { driver.activity is HomeActivity && it is HomeFragment })
        assertEquals(stored, prefs.getString("settingsData", "0"))
        assertEquals(token, prefs.getString("masterToken", "0"))
    }

    @Test
    fun leavingTheLaunchScreenBeforeTheContentOpensEndsTheStart() {
        // A full first run first, so the second start finds token and settings already stored.
        assertTrue(pagesShown(start()))
        val driver = start()
        assertTrue(driver.runUntil { it is LaunchFragment })
        driver.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(driver.activity.isFinishing)
        // The activity is driven through to destroy, then the looper runs two seconds of its clock
        // so delayed work of the start would have fired. By then no activity may have been
        // started.
        driver.controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(driver.activity).nextStartedActivity)
    }

    @Test
    fun refusedMasterTokenClearsTheSessionAndStartsAgain() {
        // A stored token that the server refuses, with empty settings. The start must replace it
        // with a new token that AppState also holds.
        prefs.edit().putString("masterToken", "stale-token").putString("settingsData", "{}").commit()
        assertTrue(pagesShown(start()))
        val token = prefs.getString("masterToken", "0")
        assertNotEquals("stale-token", token)
        assertEquals(token, AppState.masterToken)
    }

    @Test
    fun aForcedUpdateCheckThatCannotReachThePlayStoreLetsTheStartGoOn() {
        // Sets force_app_to_update_latest_version to 1 in general1. The start still has to reach
        // the pages.
        restartServer { it.getAsJsonObject("general1").addProperty("force_app_to_update_latest_version", 1) }
        assertTrue(pagesShown(start()))
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun twoStoresOpenTheSiteChooserAndThePickedStoreRestartsTheApp() {
        val driver = start()
        assertTrue(driver.runUntil { it is MultiSiteFragment })
        val chooser = driver.screen() as MultiSiteFragment
        assertEquals(
            listOf("Bible Study UK · United Kingdom · uk.site.test", "Bible Study US · United States · us.site.test"),
            StartDriver.texts(chooser.amsMergeApp)
        )
        // Child 0 is the UK entry, the first of the texts above.
        chooser.amsMergeApp.getChildAt(0).performClick()
        assertEquals("uk-client", prefs.getString("client_id", "0"))
        assertEquals("uk-secret", prefs.getString("client_secret", "0"))
        // The pick stores the UK credentials and drops the master token before the restart.
        assertEquals("0", prefs.getString("masterToken", "0"))
        // The restart gets a token for the chosen store and goes on to the content screens.
        assertTrue(driver.runUntil { driver.activity is HomeActivity && it is HomeFragment && "Contact" in StartDriver.texts(it.requireView()) })
        assertEquals("uk-client", AppState.clientId)
        assertNotEquals("0", prefs.getString("masterToken", "0"))
    }
}
