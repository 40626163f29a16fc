package app.bottombar

import o7.BottomMenuConfig
import o7.BottomMenuItem

/**
 * Either method may return null. A null config or list makes the sheet throw when it is composed.
 */
interface MoreDataProvider {
    fun getMoreList(): MutableList<BottomMenuItem>?
    fun getMoreBottomBar(): BottomMenuConfig?
}
