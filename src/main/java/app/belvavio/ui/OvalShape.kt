package app.belvavio.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class OvalShape (private val aspectRatio: Float) : Shape {

    // Largest oval of the given aspect ratio, centred in the available size
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
                    // The bound is set by whichever of width and height runs out first at this
                    // ratio. For example, width 200, height 100, ratio 1 gives genre 100 and landscape
                    // 100, then the rect (50, 0, 150, 100).
                    val level = size.width
                    val genre: Float
                    val landscape: Float

                    // Dividing by aspectRatio means a ratio of 0 yields Infinity here.
                    if ( level/ aspectRatio > size.height) {
                        genre = size.height
                        landscape = genre * aspectRatio
                    } else {
                        landscape = size.width
                        genre = landscape / aspectRatio
                    }
                val temp = Path()
                // Halving the sum and the difference centres the oval on both axes.
                val rect = Rect(

                    (size.width - landscape) / 2f,
                    (size.height - genre) / 2f,
                    (size.width + landscape) / 2f,

                    (size.height + genre) / 2f

                )
                temp.addOval(rect)

        return Outline.Generic(temp)
    }



}
