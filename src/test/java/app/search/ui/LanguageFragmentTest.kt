/*
 * Tests LanguageFragment in a HomeActivity against a StandInCmsServer. It covers the list of
 * languages and which one is checked, the confirmation bottom sheet shown on a tap, and what
 * confirming or closing that sheet stores. Confirming restarts the app, so one test also builds
 * the restarted MainActivity to see the chosen locale applied. Locale.getDefault() is saved when
 * the test instance is made and restored in tearDown, because confirming changes the JVM default
 * locale.
 */
package app.search.ui

import android.content.Intent
import android.view.View
import app.adapters.LanguageAdapter
import app.databinding.LanguageBinding
import app.thebibleunpacked.android.MainActivity
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import config.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The language picker, opened over the content screens in HomeActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    private lateinit var server: StandInCmsServer
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
    }

    @After
    fun tearDown() {
        server.shutdown()
        Locale.setDefault(locale)
    }

    /**
     * Each call builds a fresh activity and fragment, so preferences written between calls are
     * read anew.
     */
    private fun open(): Pair<HomeActivity, LanguageFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = LanguageFragment()
        activity.addFragment(fragment)
        idleUntil { fragment.isResumed }
        return activity to fragment
    }

    private val LanguageFragment.adapter get() = (binding as LanguageBinding).languageItemsRecycler.adapter as LanguageAdapter

    private fun LanguageFragment.checked() = adapter.models.filter { it.checked }.map { it.name }

    /** Taps the row of the named language. */
    private fun LanguageFragment.tap(name: String) {
        val recycler = (binding as LanguageBinding).languageItemsRecycler
        val position = adapter.models.indexOfFirst { it.name == name }
        // RecyclerView binds holders only for rows near the screen, so the row is scrolled to
        // first and the wait lasts until its holder exists.
        recycler.scrollToPosition(position)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun listsTheLanguagesByNameWithTheStoredOneChecked() {
        val names = open().second.adapter.models.map { it.name }
        assertTrue(names.size > 100)
        assertEquals(names.sorted(), names)
        assertEquals(listOf("English"), open().second.checked())

        // English is checked when nothing is stored; defLanguageName comes next, and languageName
        // wins over both.
        setPref("defLanguageName", "French")
        assertEquals(listOf("French"), open().second.checked())
        setPref("languageName", "German")
        assertEquals(listOf("German"), open().second.checked())
    }

    @Test
    fun confirmingAChoiceStoresChecksAndAppliesIt() {
        val (activity, fragment) = open()
        fragment.tap("French")
        assertTrue(fragment.bottomSheetDialog.isShowing)
        fragment.bottomSheetDialog.findViewById<View>(R.id.btn_continue)!!.performClick()
        idleUntil { !fragment.bottomSheetDialog.isShowing }

        assertEquals(listOf("French"), fragment.checked())
        assertEquals("French", pref("languageName"))
        // Both the display name and its locale code are stored.
        assertEquals("fr", pref("langLocal"))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The restarted app loads the settings (server default en_US) and keeps the chosen language
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // pref gives "0" for a key not yet written, so the wait ends once the restarted app has
        // stored its settings.
        idleUntil { pref("settingsData") != "0" }
        // The stored choice wins over the server default, both in the JVM default locale and in
        // the activity's configuration.
        assertEquals("fr", Locale.getDefault().language)
        assertEquals("fr", main.resources.configuration.locales[0].language)
    }

    @Test
    fun closingTheSheetChangesNothing() {
        val (activity, fragment) = open()
        fragment.tap("German")
        fragment.bottomSheetDialog.findViewById<View>(R.id.img_close)!!.performClick()
        idleUntil { !fragment.bottomSheetDialog.isShowing }

        assertEquals(listOf("English"), fragment.checked())
        // Closing writes nothing: both preferences still read "0" and no restart is started.
        assertEquals("0", pref("languageName"))
        assertEquals("0", pref("langLocal"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
