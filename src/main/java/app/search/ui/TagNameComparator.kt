/*
 * Orders tags by name, ignoring case through root-locale lowercasing; null tags or names throw.
 */
package app.search.ui

import model.TagItem
import java.util.Comparator
import java.util.Locale

class TagNameComparator : Comparator<TagItem?> {
    override fun compare(x: TagItem?, y: TagItem?): Int {
        return compareValues(x!!.getName()!!.lowercase(Locale.ROOT), y!!.getName()!!.lowercase(Locale.ROOT))
    }
}
