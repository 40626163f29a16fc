/*
 * Orders items by their Content position; each item is cast to Content, so any other type throws
 * ClassCastException.
 */
package app.search.ui

import app.thebibleunpacked.android.network.response.Content
import java.util.Comparator

class ContentPositionComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as Content).position, (second as Content).position)
    }
}
