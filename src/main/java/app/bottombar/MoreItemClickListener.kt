/*
 * Callback for a tapped sheet item and its position.
 */
package app.bottombar

import bottommenu.BottomMenuItem

interface MoreItemClickListener {
    fun onItemClick( item: BottomMenuItem, position: Int,)
}
