/*
 * Draws a box filled with one solid color and clipped to rounded corners;
 * GradientUtils.setGradientContent builds it for type 1 and hosts its Content in a ComposeView.
 */
package app.ui.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Solid-color box. cornerRadius is read as dp and feeds only the clip shape.
 */
class ColorBoxContent(
    private val cornerRadius: Float,
    private val color: androidx.compose.ui.graphics.Color
) {

    @Composable
    fun Content() {
        // Clip precedes background so the fill is cut to the rounded shape.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(
                    color = color
                )
        )
    }
}
