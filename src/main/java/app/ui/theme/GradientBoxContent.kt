package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import b0.h_2
import gradient.AngledGradientBrush

/**
 * heightPx goes through .dp, so the value is read as dp, and it feeds only the clip shape.
 */
class GradientBoxContent(
    private val colors: List<Color>,
    private val stops: List<Float>,
    private val angle: Float,
    private val heightPx: Float,
) {

    @Composable
    fun Content() {
        // The brush is rebuilt on every composition of Content.
        val brush = AngledGradientBrush(colors.toList(), stops.toList(), angle)
        h_2.a(
            modifier = Modifier
                .clip(g0.f_2.a(heightPx.dp))
                .background(
                    brush = brush
                )
        )
    }
}
