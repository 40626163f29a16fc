/*
 * Resolves a drawable's name to a painter at run time, falling back to the placeholder.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.thebibleunpacked.android.R

object ImageUtils {
    /** The app's drawable of that bare name (an icon the settings name), else the placeholder. */
    @Composable
    fun painterFor(name: String): Painter {
        val context = LocalContext.current
        // getIdentifier gives 0 for a name the app has no drawable of, and that 0 selects the
        // placeholder.
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return painterResource(if (id != 0) id else R.drawable.img_placeholder)
    }
}
