/*
 * Draws a box filled with a stop-based gradient and clipped to rounded corners;
 * GradientUtils.setGradientContent creates it for type 3 with parsed colors and fractional stops.
 */
package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import gradient.StopsGradientBrush

/**
 * Stop-based gradient box. colors and stops pair by position, and cornerRadius feeds only the clip
 * shape.
 */
class GradientStripContent(
    private val colors: List<androidx.compose.ui.graphics.Color>,
    private val stops: List<Float>,
    private val cornerRadius: Float
) {

    @Composable
    fun Content() {
        // The brush is rebuilt on each recomposition from the stored lists.
        val brush = StopsGradientBrush(colors, stops)
        // Clipping first keeps the gradient inside the rounded outline.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(
                    brush = brush
                )
        )
    }
}
