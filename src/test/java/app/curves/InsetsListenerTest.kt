/*
 * Runs under Robolectric, so real View and insets classes work without a device. It applies insets
 * straight to a detached view and checks what InsetsListener did with them.
 */
package app.curves

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import config.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsetsListenerTest {
    @Test
    fun padsTheRootForTheSystemBarsAndKeepsTheTopAsTheTitleBarHeight() {
        val root = View(ApplicationProvider.getApplicationContext())
        // Receives the top inset that the listener saves.
        val titleBarHeight = kotlin.jvm.internal.Ref.IntRef()
        ViewCompat.setOnApplyWindowInsetsListener(root, InsetsListener(titleBarHeight))
        // Left 1, top 24, right 3, bottom 48.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48)).build()

        val result = ViewCompat.dispatchApplyWindowInsets(root, insets)

        // The top padding stays 0 because the top inset goes to the title bar height instead.
        assertEquals(listOf(1, 0, 3, 48), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
        assertEquals(24, titleBarHeight.element)
        assertEquals(24, AppState.titleBarHeight)
        // The listener returns the insets consumed.
        assertTrue(result.isConsumed)
    }
}
