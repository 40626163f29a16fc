/*
 * Sorts ascending by position; equal positions compare as 0, so a stable sort keeps their existing
 * order.
 */
package app.search.ui

import custompages.CustomPageItem

/** Orders menu entries by their position. */
class ItemComparator : Comparator<CustomPageItem> {
    override fun compare(a: CustomPageItem, b: CustomPageItem): Int = a.position.compareTo(b.position)
}
