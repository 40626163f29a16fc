/*
 * Turns an Oklab animation vector back into a color. It cubes v2 to v4, applies lmsToXyz, and
 * clamps XYZ to [-2, 2] and alpha to [0, 1]. It then converts the resulting CieXyz color into the
 * color space given at construction. Oklab.factory pairs this class with ColorToOklab.
 */
package motion

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.jvm.internal.Lambda
import kotlin.math.pow

class OklabToColor(
    val colorSpace: ColorSpace
) : Lambda<Color>(1), (AnimationVector4D) -> Color {
    override fun invoke(vector: AnimationVector4D): Color {
        val l = vector.v2.pow(3.0f)
        val a = vector.v3.pow(3.0f)
        val b = vector.v4.pow(3.0f)
        val x = Oklab.multiplyRow(0, l, a, b, Oklab.lmsToXyz)
        val y = Oklab.multiplyRow(1, l, a, b, Oklab.lmsToXyz)
        val z = Oklab.multiplyRow(2, l, a, b, Oklab.lmsToXyz)
        // Interpolated values can leave [0, 1]; clamping keeps the alpha valid.
        val alpha = vector.v1.coerceIn(0f, 1f)
        val xyzColor = Color(
            x.coerceIn(-2.0f, 2.0f),
            y.coerceIn(-2.0f, 2.0f),
            z.coerceIn(-2.0f, 2.0f),
            alpha,
            ColorSpaces.CieXyz
        )
        return xyzColor.convert(colorSpace)
    }
}
