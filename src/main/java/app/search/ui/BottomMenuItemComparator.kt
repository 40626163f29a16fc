/*
 * Orders bottom menu items by ascending item position; a null item throws NullPointerException.
 */
package app.search.ui

import app.thebibleunpacked.android.network.response.settingsResponse.BottomMenuItem
import java.util.Comparator

class BottomMenuItemComparator<T> : Comparator<BottomMenuItem?> {
    override fun compare(x: BottomMenuItem?, y: BottomMenuItem?): Int {
        return compareValues(x!!.getItem_position(), y!!.getItem_position())
    }
}
