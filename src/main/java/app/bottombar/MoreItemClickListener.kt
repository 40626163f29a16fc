package app.bottombar

import o7.BottomMenuItem

/**
 * Receives the tapped menu item together with its position in the list.
 */
interface MoreItemClickListener {
    fun onItemClick( item: BottomMenuItem, position: Int,)
}
