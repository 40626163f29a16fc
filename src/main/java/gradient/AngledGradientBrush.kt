/*
 * Builds a new linear shader for each size it is drawn at, from a unit direction vector and the
 * half-length needed to cover the box.
 */
package gradient

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * A linear gradient at an angle in degrees, read as in CSS: 0 runs bottom to top, 90 left to
 * right, 180 top to bottom. The gradient line spans the whole size along that direction.
 */
class AngledGradientBrush(
    private val colors: List<Color>,
    private val stops: List<Float>,
    private val angle: Float
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        val radians = Math.toRadians(angle.toDouble())
        val dx = sin(radians).toFloat()
        // y is negated because screen y grows downward, so angle 0 points up.
        val dy = -cos(radians).toFloat()
        // The box's extent along the direction, halved: at 90 degrees on a 200 by 100 box it is
        // (200 + 0) / 2 = 100, half the width.
        val half = (abs(size.width * dx) + abs(size.height * dy)) / 2f
        val center = Offset(size.width / 2f, size.height / 2f)
        // At 45 degrees on a 100 by 100 box, half is about 70.7, and the line runs from the
        // bottom-left corner to the top-right one.
        val end = Offset(dx * half, dy * half)
        return LinearGradientShader(center - end, center + end, colors, stops)
    }
}
