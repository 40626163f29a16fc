package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import b0.h_2
import gradient.StopsGradientBrush

/**
 * Stop-based gradient box. colors and stops pair by position, and sizeDp feeds only the clip
 * shape.
 */
class GradientStripContent(
    private val colors: List<androidx.compose.ui.graphics.Color>,
    private val stops: List<Float>,
    private val sizeDp: Float
) {

    @Composable
    fun Content() {
        val brush = StopsGradientBrush(colors, stops)
        h_2.a(
            modifier = Modifier
                .clip(g0.f_2.a(sizeDp.dp))
                .background(
                    brush = brush
                )
        )
    }
}
