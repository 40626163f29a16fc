// Stand-in for Compose foundation-layout's padding: PaddingValues and the padding modifiers that
// Compose keeps internal, with each size a Float of dp, the way the callers here pass them.
package layout

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/** Padding on each side; start and end follow the layout direction. */
class PaddingValues(val start: Float = 0f, val top: Float = 0f, val end: Float = 0f, val bottom: Float = 0f) {
    fun calculateLeftPadding(layoutDirection: LayoutDirection) = if (layoutDirection == LayoutDirection.Ltr) start else end

    fun calculateRightPadding(layoutDirection: LayoutDirection) = if (layoutDirection == LayoutDirection.Ltr) end else start
}

/** Lays its content out inside the given padding. */
class PaddingValuesModifier(private val paddingValues: PaddingValues) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val left = paddingValues.calculateLeftPadding(layoutDirection).dp.roundToPx()
        val right = paddingValues.calculateRightPadding(layoutDirection).dp.roundToPx()
        val top = paddingValues.top.dp.roundToPx()
        val bottom = paddingValues.bottom.dp.roundToPx()
        val placeable = measurable.measure(constraints.offset(-(left + right), -(top + bottom)))
        return layout(
            constraints.constrainWidth(placeable.width + left + right),
            constraints.constrainHeight(placeable.height + top + bottom),
        ) { placeable.place(left, top) }
    }
}

/**
 * Negative sizes are accepted here, unlike Compose, whose padding modifier rejects them with an
 * IllegalArgumentException ("Padding must be non-negative").
 */
class PaddingModifier(start: Float, top: Float, end: Float, bottom: Float) :
    LayoutModifier by PaddingValuesModifier(PaddingValues(start, top, end, bottom))
