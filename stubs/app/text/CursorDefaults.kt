// Stand-in for Compose foundation's text cursor width (DefaultCursorThickness, internal there).
package app.text

import androidx.compose.ui.unit.dp

object CursorDefaults {
    val thickness = 2.dp
}
