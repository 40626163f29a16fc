package motion

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.jvm.internal.Lambda
import kotlin.math.pow

object ColorToOklab : Lambda<AnimationVector4D>(1), (Color) -> AnimationVector4D {
    override fun invoke(color: Color): AnimationVector4D {
        // Components are read after converting to CieXyz, so the matrix applies to that space, not
        // to the input space.
        val xyzColor = color.convert(ColorSpaces.CieXyz)
        val x = xyzColor.red
        val y = xyzColor.green
        val z = xyzColor.blue
        val l = Oklab.multiplyRow(0, x, y, z, Oklab.xyzToLms).pow(1.0f / 3.0f)
        val a = Oklab.multiplyRow(1, x, y, z, Oklab.xyzToLms).pow(1.0f / 3.0f)
        val b = Oklab.multiplyRow(2, x, y, z, Oklab.xyzToLms).pow(1.0f / 3.0f)
        // Alpha comes from the original color, not the converted one.
        return AnimationVector4D(
            color.alpha,
            l,
            a,
            b
        )
    }
}
