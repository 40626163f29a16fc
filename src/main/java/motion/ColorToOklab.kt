package motion

import c1.x0_2
import app.curves.g_2
import kotlin.jvm.internal.Lambda
import kotlin.math.pow
import x.o_2

object ColorToOklab : Lambda<o_2>(1), (x0_2) -> o_2 {
    override fun invoke(color: x0_2): o_2 {
        // Components are read after converting to g_2.q, so the matrix applies to that space, not
        // to the input space.
        val convertedColor = x0_2.a(color.a, g_2.q)
        val r = x0_2.h(convertedColor)
        val g = x0_2.g(convertedColor)
        val b = x0_2.e(convertedColor)
        val l = Oklab.multiplyRow(0, r, g, b, Oklab.xyzToLms).pow(1.0f / 3.0f)
        val a = Oklab.multiplyRow(1, r, g, b, Oklab.xyzToLms).pow(1.0f / 3.0f)
        val m = Oklab.multiplyRow(2, r, g, b, Oklab.xyzToLms).pow(1.0f / 3.0f)
        // Alpha comes from the original color, not the converted one.
        return o_2(
            x0_2.d(color.a),
            l,
            a,
            m
        )
    }
}
