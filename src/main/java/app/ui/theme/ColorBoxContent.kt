package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import b0.h_2

/**
 * Solid-color box. sizeDp is read as dp and feeds only the clip shape.
 */
class ColorBoxContent(
    private val sizeDp: Float,
    private val color: androidx.compose.ui.graphics.Color
) {

    @Composable
    fun Content() {
        h_2.a(
            modifier = Modifier
                .clip(g0.f_2.a(sizeDp.dp))
                .background(
                    color = color
                )
        )
    }
}
