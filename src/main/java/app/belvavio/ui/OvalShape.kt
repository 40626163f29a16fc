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
                    // ratio. For example, width 200, height 100, ratio 1 gives ovalHeight 100 and ovalWidth
                    // 100, then the rect (50, 0, 150, 100).
                    val ovalHeight: Float
                    val ovalWidth: Float

                    // Dividing by aspectRatio means a ratio of 0 yields Infinity here.
                    if ( size.width/ aspectRatio > size.height) {
                        ovalHeight = size.height
                        ovalWidth = ovalHeight * aspectRatio
                    } else {
                        ovalWidth = size.width
                        ovalHeight = ovalWidth / aspectRatio
                    }
                val path = Path()
                // Halving the sum and the difference centres the oval on both axes.
                val rect = Rect(

                    (size.width - ovalWidth) / 2f,
                    (size.height - ovalHeight) / 2f,
                    (size.width + ovalWidth) / 2f,

                    (size.height + ovalHeight) / 2f

                )
                path.addOval(rect)

        return Outline.Generic(path)
    }



}
