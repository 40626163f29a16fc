/*
 * Drives an activity through the app's start under Robolectric. launch builds the activity named
 * by an intent, hooks fragment-resume callbacks, then brings it up. runUntil advances the main
 * looper's clock in 100 ms steps, hands any activity the current one started back to launch, and
 * tests a condition on the top fragment. Both paths feed report, which compares the activity, top
 * fragment and visible texts with the last triple reported and calls onScreen only on a change.
 */
package app.thebibleunpacked.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs the app from an activity under Robolectric the way a device would: the main looper and its
 * clock move on while the server answers on other threads, and an activity that the app starts is
 * launched in turn. Each screen that comes up is reported once.
 */
class StartDriver(private val onScreen: (Activity, Fragment?, List<String>) -> Unit = { _, _, _ -> }) {
    lateinit var activity: FragmentActivity
    lateinit var controller: ActivityController<out FragmentActivity>
    // The last reported triple of activity, fragment and texts. List equality makes a repeat of
    // the same screen a no-op in report.
    private var lastScreen: Any? = null

    fun launch(intent: Intent): StartDriver {
        // The intent must name its component, since the !! throws otherwise. The class must also
        // extend FragmentActivity, or asSubclass throws ClassCastException.
        val component = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        // Only create runs here, so the callbacks below are registered before start and resume can
        // resume any fragment.
        controller = Robolectric.buildActivity(component, intent).create()
        activity = controller.get()
        // Each screen is reported when it comes up, also those that come and go within one step.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = report()
        }, false)
        controller.start().resume().visible()
        // Also reports the screen when no fragment resumed, for example with nothing in
        // R.id.container.
        report()
        return this
    }

    private fun report() {
        val screen = screen()
        val texts = texts(activity.window.decorView)
        val key = listOf(activity, screen, texts)
        if (key != lastScreen) {
            lastScreen = key
            onScreen(activity, screen, texts)
        }
    }

    /** The fragment on top of the activity's R.id.container. */
    fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Runs until [done] holds for the screen on top, following started activities; false on time-out. */
    fun runUntil(seconds: Long = 20, done: (Fragment?) -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Calling launch replaces activity and controller, so later screen() calls and
            // conditions look at the newly started activity. At most one started activity is taken
            // per step.
            shadowOf(activity).nextStartedActivity?.let { launch(it) }
            report()
            if (done(screen())) return true
            // The real sleep lets server threads answer between looper steps. The time-out counts
            // wall-clock time, not looper time.
            Thread.sleep(20)
        }
        return false
    }

    companion object {
        /** The visible texts of a view tree, in order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            // A blank TextView yields nothing. An invisible group returns before its children, so
            // anything under a hidden ancestor is left out.
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
