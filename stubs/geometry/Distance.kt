// Stand-in for Compose's Offset as its callers here use it: two floats packed into one Long, with
// the packing of Compose's ui-util.
package geometry

import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

class Distance(val packedValue: Long) {
    companion object {
        @JvmStatic
        fun x(packed: Long): Float = unpackFloat1(packed)

        @JvmStatic
        fun y(packed: Long): Float = unpackFloat2(packed)

        @JvmStatic
        fun plus(a: Long, b: Long): Long = packFloats(x(a) + x(b), y(a) + y(b))
    }
}

object DistanceUtils {
    @JvmStatic
    fun pack(x: Float, y: Float): Long = packFloats(x, y)
}
