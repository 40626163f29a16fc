package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import gradient.AngledGradientBrush

/**
 * cornerRadius goes through .dp, so the value is read as dp, and it feeds only the clip shape.
 */
class GradientBoxContent(
    private val colors: List<Color>,
    private val stops: List<Float>,
    private val angle: Float,
    private val cornerRadius: Float,
) {

    @Composable
    fun Content() {
        // The brush is rebuilt on every composition of Content.
        val brush = AngledGradientBrush(colors.toList(), stops.toList(), angle)
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(
                    brush = brush
                )
        )
    }
}
