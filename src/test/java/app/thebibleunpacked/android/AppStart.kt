/*
 * Runs with native graphics, so the decor view can be drawn into bitmaps. StartDriver is handed a
 * callback that numbers each reported screen, prints its texts, saves a PNG when the decor view
 * has a size and taps the first site on a MultiSiteFragment. runUntil(30) returns true once a
 * HomeFragment has menu items, and the result is printed before the server shuts down.
 */
package app.thebibleunpacked.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import app.search.ui.HomeFragment
import app.search.ui.MultiSiteFragment
import cms.StandInCmsServer
import config.AppState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the stand-in CMS server, launches
 * MainActivity with the server as the base-URL setting, and prints what each screen shows until the
 * first content screen has its data (picking the first site where the app asks for one); a PNG of
 * each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = StandInCmsServer.startForApp()
        // System properties can override the client id and secret; the defaults are the ones the
        // other tests use.
        AppState.clientId = System.getProperty("cms.clientId") ?: "app-client"
        AppState.clientSecret = System.getProperty("cms.clientSecret") ?: "app-secret"
        println("Stand-in CMS server at ${server.url()}")
        val dir = File("target/screens").apply { mkdirs() }
        var count = 0
        val driver = StartDriver { activity, screen, texts ->
            val name = "${++count}-${activity.javaClass.simpleName}-${screen?.javaClass?.simpleName}"
            println("== $name: ${texts.joinToString(" | ")}")
            val root = activity.window.decorView
            // A decor view that has not been laid out has zero width or height, and createBitmap
            // throws on a zero size.
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // Checks for children first, so the tap waits for a report in which the sites have
            // arrived.
            if (screen is MultiSiteFragment && screen.amsMergeApp.childCount > 0) {
                println("   (a person picks the first site)")
                screen.amsMergeApp.getChildAt(0).performClick()
            }
        }
        driver.launch(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        val shown = driver.runUntil(30) { it is HomeFragment && it.menuItems.isNotEmpty() }
        println(if (shown) "First content screen reached." else "Stopped before the first content screen.")
        server.shutdown()
    }
}
