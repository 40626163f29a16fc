/*
 * Helpers for Robolectric tests of Compose screens hosted in Views. idleUntil advances the main
 * looper while a server answers on another thread; the others find semantics nodes by text or
 * description and click them.
 */
package app.search.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its frames) until done, while answers come from the server's thread. */
fun idleUntil(done: () -> Boolean) {
    repeat(400) {
        // Each round gives 20 ms of looper time and 10 ms of real sleep to the server's thread;
        // 400 rounds allow 8 s of looper time before error throws IllegalStateException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(10)
    }
    error("timed out")
}

/** The semantics nodes of the ComposeViews under view. */
fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ComposeView -> (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

fun texts(view: View) = nodes(view).flatMap { it.texts() }

fun descriptions(view: View) = nodes(view).flatMap { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }

/** Clicks the clickable node that holds text. */
fun click(view: View, text: String) {
    // nodes matches ComposeView before ViewGroup, which it also is, and reads the unmerged tree.
    // There each text is its own node and need not carry the click action, so the walk below
    // climbs to the nearest ancestor with OnClick; if none has it, first throws
    // NoSuchElementException.
    val node = nodes(view).first { text in it.texts() }
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
}
