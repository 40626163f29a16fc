/*
 * Opens GettingStartedFragment in a MainActivity against a StandInCmsServer and checks its two
 * exits. Continue replaces the container with MyAppsFragment. Skip stores the app's client id and
 * secret and restarts MainActivity as a new task.
 */
package app.search.ui

import android.content.Intent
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

/** Onboarding, opened in MainActivity's container. */
@RunWith(RobolectricTestRunner::class)
class GettingStartedFragmentTest {
    private lateinit var server: StandInCmsServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(): GettingStartedFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = GettingStartedFragment()
        // commitNow runs the transaction synchronously, so the binding exists when open returns,
        // and the preference edit below comes after the activity's start-up has run.
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        // Onboarding is for a start with no app chosen: drop the site the start-up may have chosen.
        activity.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().remove("client_id").remove("client_secret").commit()
        // AppState is reset as well, so the values Skip stores are exactly these.
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
        return fragment
    }

    @Test
    fun continueOpensTheAdminsApps() {
        open().binding.btnContinue.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is MyAppsFragment }
    }

    @Test
    fun skipGoesOnWithThisApp() {
        open().binding.txtSkip.performClick()
        assertEquals("app-client", pref("client_id"))
        assertEquals("app-secret", pref("client_secret"))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart must clear the task, so no earlier screen stays beneath the new
        // MainActivity.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
