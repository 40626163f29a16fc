package motion

import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.ui.graphics.colorspace.ColorSpace

object Oklab {
    /**
     * Each call builds a new converter pair. The forward direction is the shared ColorToOklab; the
     * reverse targets the given colorSpace.
     */
    @JvmField
    val factory = { colorSpace: ColorSpace ->
        TwoWayConverter(ColorToOklab, OklabToColor(colorSpace))
    }

    // Column-major 3x3 matrix applied before the cube root
    @JvmField
    val xyzToLms = floatArrayOf(
        0.80405736f, 0.026893456f, 0.04586542f,  // column 0
        0.3188387f, 0.9319606f, 0.26299807f,  // column 1
        -0.11419419f, 0.05105356f, 0.83999807f   // column 2
    )

    // Column-major 3x3 matrix applied after cubing
    @JvmField
    val lmsToXyz = floatArrayOf(
         1.2485008f, -0.032856926f, -0.057883114f, // column 0
        -0.48331892f,  1.1044513f, -0.3194066f, // column 1
         0.19910365f, -0.07159331f,  1.202023f  // column 2
    )

    // Row [row] of a column-major 3x3 matrix times the vector (x, y, z)
    @JvmStatic
    fun multiplyRow(row: Int, x: Float, y: Float, z: Float, matrix: FloatArray): Float {
        // Element (row, col) sits at row + 3 * col, so row 1 reads indices 1, 4 and 7. Only rows 0
        // to 2 are valid.
        return (x * matrix[row]) + (y * matrix[row + 3]) + (z * matrix[row + 6])
    }
}
