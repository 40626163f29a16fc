/*
 * Supplies the sheet's items and its configuration.
 */
package app.bottombar

import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuItem

interface MoreDataProvider {
    fun getMoreList(): MutableList<BottomMenuItem>?
    fun getMoreBottomBar(): BottomMenuConfig?
}
