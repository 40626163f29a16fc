package motion

import b1.b_2
import c1.x0_2
import app.curves.c_2
import app.curves.g_2
import kotlin.jvm.internal.Lambda
import kotlin.math.pow
import x.o_2

class OklabToColor(
    val colorSpace: c_2
) : Lambda<x0_2>(1), (o_2) -> x0_2 {
    override fun invoke(color: o_2): x0_2 {
        // Cubing undoes the cube root taken in ColorToOklab before lmsToXyz is applied.
        val l = color.b.pow(3.0f)
        val a = color.c.pow(3.0f)
        val b = color.d.pow(3.0f)
        val x = Oklab.multiplyRow(0, l, a, b, Oklab.lmsToXyz)
        val y = Oklab.multiplyRow(1, l, a, b, Oklab.lmsToXyz)
        val z = Oklab.multiplyRow(2, l, a, b, Oklab.lmsToXyz)
        // Alpha is clamped to [0, 1] and x, y, z to [-2, 2], so out-of-range Oklab input cannot
        // produce unbounded components.
        val alpha = color.a.coerceIn(0f, 1f)
        val xyzColor = b_2.c(
            x.coerceIn(-2.0f, 2.0f),
            y.coerceIn(-2.0f, 2.0f),
            z.coerceIn(-2.0f, 2.0f),
            alpha,
            g_2.q
        )
        val colorInSpace = x0_2.a(xyzColor, colorSpace)
        return x0_2(colorInSpace)
    }
}
