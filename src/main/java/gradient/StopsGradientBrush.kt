/*
 * Makes a new radial shader centred on the box for each size it is drawn at; the colours and stops
 * lists go straight to the shader, which needs them to be the same length.
 */
package gradient

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.hypot

/**
 * The "circle" gradient: colours at their stops from the centre out to the farthest corner.
 */
class StopsGradientBrush(
    private val colors: List<Color>,
    private val stops: List<Float>
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        // Half the diagonal, the distance from the centre to a corner: a 300 by 400 box gives 500
        // / 2 = 250.
        val radius = hypot(size.width, size.height) / 2f
        return RadialGradientShader(Offset(size.width / 2f, size.height / 2f), radius, colors, stops)
    }
}
