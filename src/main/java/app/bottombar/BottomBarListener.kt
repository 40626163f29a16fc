/*
 * Callback contract a bottom bar uses to report item binding, item updates, clicks and URL
 * changes.
 */
package app.bottombar

import android.view.View
import bottommenu.BottomMenuItem

interface BottomBarListener {
    fun onItemViewBound(view: View)
    fun onItemUpdated(bottomMenuItem: BottomMenuItem, index: Int)
    fun onBottomBarClick(view: View)
    fun onUrlChanged(url: String)
}
