/*
 * Callbacks for opening and closing, each given an optional view.
 */
package app.bottombar

import android.view.View

interface MoreSheetActions {
    fun onOpenClick(view: View?)

    fun onCloseClick(view: View?)

}
