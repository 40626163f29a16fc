/*
 * Prints a layout's parent size, its offset inside the parent (zero when there is no parent) and
 * its window position, each time it is invoked.
 */
package app.search.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

object PositionLogger : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        println(layoutCoordinates.parentLayoutCoordinates?.size)
        val parent = layoutCoordinates.parentCoordinates
        println("${parent?.localPositionOf(layoutCoordinates, Offset.Zero) ?: Offset.Zero} - position")
        println("${layoutCoordinates.localToWindow(Offset.Zero)} - position Wind")
    }
}
