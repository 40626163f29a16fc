/*
 * Reads the platform scroll friction once, when the object first loads.
 */
package motion

import android.view.ViewConfiguration

object ViewConfigDefaults {
    val scrollFriction: Float = ViewConfiguration.getScrollFriction()
}
