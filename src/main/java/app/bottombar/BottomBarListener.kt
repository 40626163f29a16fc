package app.bottombar

import android.view.View
import bottommenu.BottomMenuItem as BottomMenuItem2

/**
 * Callbacks from the bottom bar to its host. Every method must be implemented.
 */
interface BottomBarListener {
    fun onItemViewBound(view: View)
    fun onItemUpdated(bottomMenuItem: BottomMenuItem2, index: Int)
    fun onBottomBarClick(view: View)
    fun onUrlChanged(url: String)
}
