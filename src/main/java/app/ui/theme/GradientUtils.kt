/*
 * Turns color specifications into Compose brushes, colors and ComposeView content; the specs come
 * either as a ColorsGradient or as parallel lists of strings and numbers. Hex strings are parsed
 * with android.graphics.Color, alphas are scaled to the 0–255 range and percentage positions
 * become fractions of 1. A numeric type picks the result: 1 gives a single color, 2 an angled
 * gradient and 3 a stop-based one, with createGradientBrush also using the stop-based brush for
 * any other value but 1. It also provides FlowRow, a layout whose RowLayout policy wraps children
 * into rows.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.util.Log
import androidx.compose.ui.graphics.Brush
import androidx.core.graphics.ColorUtils
import gradient.AngledGradientBrush
import gradient.StopsGradientBrush
import java.util.ArrayList
import kotlin.math.roundToInt
import gradient.ColorsGradient
import gradient.ColorSpec

object GradientUtils {


    /**
     * Builds a brush from a ColorsGradient. A null spec, a null color list or any exception while
     * parsing leaves the transparent default below as the result, so callers always get a Brush
     * back.
     */
    fun createGradientBrush(colors: ColorsGradient?): Brush {
        Log.d("Base Library", "Inside gradient brush")
        // Both end colors have zero alpha, so the fallback draws nothing visible.
        var brush: Brush = Brush.linearGradient(
            listOf(
                Color(255, 255, 255, 0),
                Color(235, 235, 235, 0)
            )
        )
        try {
            if (colors?.colors != null) {
                val angle = colors.angle
                val stops = colors.colors!!
                val type = colors.type

                // These lists run in parallel: hexColors, alpha and colorStop collect the raw
                // values, then colorList and stop receive the parsed color and fraction at the
                // same index.
                val hexColors = ArrayList<String>()
                val alpha = ArrayList<Float>()

                val colorStop = ArrayList<String>()

                var colorList = ArrayList<Color>()

                val stop = ArrayList<Float>()

                // Any type other than 1 reads every stop; type 2 then gives an angled brush and
                // every other type a stop-based one.
                if (type != 1){
                    for (i in stops.indices) {
                        stops[i].hex?.let { hexColors.add(it) }
                        stops[i].alpha?.let { alpha.add(it) }
                        // The percent sign is stripped here, so "25%" becomes "25" and later the
                        // stop 0.25.
                        stops[i].position?.let { colorStop.add(it.replace("%", "")) }
                    }

                    // [IN]         [OUT]
                    // 0            0.0
                    // 50           0.50
                    // 100          1.0
                    for (i in hexColors.indices) {
                        // For example, alpha 0.5 gives 127.5, which roundToInt makes 128, and
                        // position "50%" gives the stop 0.5. Values are matched by index, so each
                        // stop needs a hex, an alpha and a position.
                        val alphaValue = alpha[i] * 255
                        val color = Color(
                            ColorUtils.setAlphaComponent(
                                android.graphics.Color.parseColor(hexColors[i]),
                                alphaValue.roundToInt()
                            )
                        )
                        colorList.add(color)
                        stop.add(colorStop[i].toFloat() / 100)
                    }

                    if (type == 2){
                        brush = AngledGradientBrush(colorList.toList(), stop.toList(), angle)
                    } else {
                        brush = StopsGradientBrush(colorList, stop)
                    }
                } else {
                    // Type 1: the first stop is used for both ends of the gradient
                    for (i in 0 until 2) {
                        var index = 0

                        stops[index].hex?.let { hexColors.add(it) }
                        // This path needs an alpha on the first stop: without one the alpha list
                        // stays short, the read below throws and the transparent fallback is
                        // returned.
                        if (stops[index].alpha != null) {
                            alpha.add(stops[index].alpha ?: 1.0f)
                        }
                        // A missing or empty position puts the first end at 0 and the second at
                        // 100, so the two ends become stops 0 and 1.
                        if (stops[index].position?.isNotEmpty() == true) {
                            colorStop.add(stops[index].position!!.replace("%", ""))
                        } else if (i == 0) {
                            colorStop.add("0%".replace("%", ""))
                        } else {
                            colorStop.add("100%".replace("%", ""))
                        }
                    }

                    for (i in 0 until 2) {
                        val alphas = alpha[i] * 255
                        val colorInt = if (hexColors[i].length == 4) {
                            // Expand shorthand hex (#rgb) to #rrggbb
                            var hex = hexColors[i]
                            if (hex.length == 4) {
                                // For example "#abc" becomes "#aabbcc", a six-digit form that
                                // parseColor accepts.
                                hex = Regex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])")
                                    .replace(hex, "#\$1\$1\$2\$2\$3\$3")
                            }
                            ColorUtils.setAlphaComponent(android.graphics.Color.parseColor(hex), alphas.roundToInt())
                        } else {
                            ColorUtils.setAlphaComponent(android.graphics.Color.parseColor(hexColors[i]), alphas.roundToInt())
                        }

                        colorList.add(Color(colorInt))

                        if (colorStop[i].isNotEmpty()) {
                            stop.add(colorStop[i].toFloat() / 100)
                        }

                    }
                    brush = AngledGradientBrush(colorList.toList(), stop.toList(), angle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return brush
    }

    /**
     * Returns Color.White when the spec, its alpha or its color is missing, or when parsing throws.
     */
    fun colorFromStop(stop: ColorSpec?): Color {
        if (stop == null) return Color.White

        val alpha = stop.alpha ?: return Color.White
        val hex = stop.hex ?: return Color.White

        return try {
            // Alpha is treated as a fraction, so 0.25 gives 63.75 and rounds to 64. A value above
            // 1 pushes the result past 255, which setAlphaComponent rejects, and the catch then
            // returns White.
            val scaledAlpha = alpha * 255f

            // Apply the scaled alpha to the parsed color
            Color(
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.parseColor(hex),
                    scaledAlpha.roundToInt()
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Color.White
        }
    }

    /**
     * Parses the given lists and sets the ComposeView's content to a solid, angled-gradient or
     * strip box according to type. The lists are read by the same index, so alpha and
     * inputColorStops need at least as many entries as inputColor. Exceptions are not caught here.
     */
    fun setGradientContent(
        composeView: ComposeView,
        angle: Float,
        inputColor: ArrayList<String>,
        inputColorStops: ArrayList<String>,
        type: Int,
        alpha: ArrayList<Float>
    , cornerRadius: Float
    ) {
        val colors = ArrayList<Color>()
        val stops = ArrayList<Float>()

        // Conditional drawing logic
        when (type) {
            1 -> { // Solid Color
                // For solid color, just use the first color.
                if (inputColor[0] != null) {
                    if (alpha[0] != null) {
                        Log.d("Base Library", "Alpha---- " + alpha[0])

                        // Values above 1 are percentages: 50 gives 128, as does 0.5. An empty list
                        // throws before this point.
                        val scaledAlpha = if (alpha[0] > 1F) {
                            alpha[0] / 100 * 255
                        } else {
                            alpha[0] * 255
                        }

                        val col = Color(
                            ColorUtils.setAlphaComponent(
                                android.graphics.Color.parseColor(inputColor[0]),
                                scaledAlpha.roundToInt()
                            )
                        )
                        // setContent replaces whatever the view showed before with the new box.
                        composeView.setContent {
                            ColorBoxContent(cornerRadius, col).Content()
                        }
                    }
                }
            }
            else -> {
                // Parse colors and stops for the gradient
                for (i in inputColor.indices) {
                    // Stops are numbers such as "50" or "50%", which give 0.5.
                    val alphas = alpha[i] * 255
                    // Unlike the solid case, there is no percentage check here, so alphas must be
                    // fractions: 0.5 scales to 128.
                    val color = Color(
                        ColorUtils.setAlphaComponent(
                            android.graphics.Color.parseColor(inputColor[i]),
                            alphas.roundToInt()
                        )
                    )
                    colors.add(color)
                    stops.add(inputColorStops[i].replace("%", "").toFloat() / 100)
                }

                // The content lambdas below capture these read-only copies, not the working
                // ArrayLists.
                val finalColors = colors.toList()
                val finalStops = stops.toList()

                // Type 2 and type 3 set content; any other type besides 0 is still fully parsed
                // but leaves the view unchanged.
                when (type) {
                    0 -> throw NullPointerException() // 0 stands for no type
                    2 -> { // Angled gradient box
                        composeView.setContent {
                            GradientBoxContent(
                                colors = finalColors,
                                stops = finalStops,
                                angle = angle,
                                cornerRadius = cornerRadius
                            ).Content()
                        }
                    }
                    3 -> { // Gradient strip
                        composeView.setContent {
                            GradientStripContent(colors = finalColors, stops = finalStops, cornerRadius = cornerRadius).Content()
                        }
                    }
                }
            }
        }
    }



    // Lays out children in rows, wrapping to a new row when the width runs out
    @Composable
    fun FlowRow(
        modifier: Modifier = Modifier,
        horizontalArrangement: Alignment.Horizontal = Alignment.Start,
        verticalSpacing: Dp = 0.dp,
        horizontalSpacing: Dp = 0.dp,
        content: @Composable () -> Unit
    ) {
        // The spacings are passed as Dp and turned into pixels inside measure, using the current
        // density.
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = RowLayout(
                horizontalSpacing = horizontalSpacing,
                verticalSpacing = verticalSpacing,
                alignment = horizontalArrangement
            )
        )
    }


    /**
     * Holds one row during measurement: width is the sum of its items plus the spacing between
     * them, and height is that of the tallest item.
     */
    data class MeasuredRow(
        val items: MutableList<Placeable>,
        var width: Int,
        var height: Int
    )

    /**
     * Measures each child once and packs the children into rows in order. It then sizes the layout
     * to the widest row and the stacked row heights, and places the rows top to bottom.
     */
    private class RowLayout(
        private val horizontalSpacing: Dp,
        private val verticalSpacing: Dp,
        private val alignment: Alignment.Horizontal
    ) : MeasurePolicy {

        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            val horizontalSpacingPx = horizontalSpacing.roundToPx()
            val verticalSpacingPx = verticalSpacing.roundToPx()

            val measuredRows = mutableListOf<MeasuredRow>()

            // Measure children
            val looseConstraints = constraints.copy(minWidth = 0)
            // Children are measured with minWidth 0, so a minimum width on the flow does not
            // stretch each child to it.
            for (measurable in measurables) {
                val lastRow = measuredRows.lastOrNull()
                val placeable = measurable.measure(looseConstraints)

                // With maxWidth 100, spacing 8 and widths 40, 40 and 30, the second child fits
                // (40+8+40 = 88), but the third would make 126, so it starts row two. A child
                // wider than maxWidth still gets a row of its own.
                if (lastRow != null && lastRow.width + horizontalSpacingPx + placeable.width <= constraints.maxWidth) {
                    // Add to current row
                    lastRow.items.add(placeable)
                    lastRow.width += horizontalSpacingPx + placeable.width
                    lastRow.height = maxOf(lastRow.height, placeable.height)
                } else {
                    // Create new row
                    measuredRows.add(
                        MeasuredRow(
                            items = mutableListOf(placeable),
                            width = placeable.width,
                            height = placeable.height
                        )
                    )
                }
            }

            // Compute total width/height
            val rowWidth = measuredRows.maxOfOrNull { it.width } ?: 0
            // Spacing falls only between rows: three rows add two gaps, and with no rows the maxOf
            // gives 0 instead of a negative value.
            val rowHeight = measuredRows.sumOf { it.height } +
                    maxOf((measuredRows.size - 1) * verticalSpacingPx, 0)

            // Keep the size within the constraints
            val flowWidth = rowWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            val flowHeight = rowHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

            // Place children
            return layout(flowWidth, flowHeight) {
                var yPosition = 0

                for (row in measuredRows) {
                    // Offsets are taken against the coerced flowWidth, so centring and End
                    // alignment use the final width. Any alignment other than Start,
                    // CenterHorizontally or End throws during placement.
                    val xOffset = when (alignment) {
                        Alignment.Start -> 0
                        Alignment.CenterHorizontally -> (flowWidth - row.width) / 2
                        Alignment.End -> flowWidth - row.width
                        else -> throw Exception("unsupported alignment")
                    }

                    var xPosition = xOffset
                    for (placeable in row.items) {
                        placeable.place(xPosition, yPosition)
                        xPosition += placeable.width + horizontalSpacingPx
                    }
                    // Each row starts below the tallest item of the row above, plus
                    // verticalSpacing.
                    yPosition += row.height + verticalSpacingPx
                }
            }
        }
    }

}
