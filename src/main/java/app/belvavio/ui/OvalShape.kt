package app.belvavio.ui

import android.graphics.Path
import android.graphics.RectF

import c1.g1_2
import c1.q1_2

class OvalShape (private val aspectRatio: Float) : q1_2 {

    // Largest oval of the given aspect ratio, centred in the available size
    override fun a(size: Long, layoutDirection: l2.l_2, density: l2.c_2): g1_2 {
                    // The bound is set by whichever of d(size) and b(size) runs out first at this
                    // ratio. For example, d = 200, b = 100, ratio 1 gives genre 100 and landscape
                    // 100, then the rect (50, 0, 150, 100).
                    val level = b1.j_2.d(size)
                    val genre: Float
                    val landscape: Float

                    // Dividing by aspectRatio means a ratio of 0 yields Infinity here.
                    if ( level/ aspectRatio > b1.j_2.b(size)) {
                        genre = b1.j_2.b(size)
                        landscape = genre * aspectRatio
                    } else {
                        landscape = b1.j_2.d(size)
                        genre = landscape / aspectRatio
                    }
                val temp = k1.c_2.d()
                val rect: RectF = temp.b
                // Halving the sum and the difference centres the oval on both axes.
                rect.set(

                    (b1.j_2.d(size) - landscape) / 2f,
                    (b1.j_2.b(size) - genre) / 2f,
                    (b1.j_2.d(size) + landscape) / 2f,

                    (b1.j_2.b(size) + genre) / 2f

                )
                // The oval is added to the path in temp.a, using the bounds just set on temp.b.
                temp.a.addOval(rect, Path.Direction.CCW)

        return g1_2.a_2(temp)
    }



}
