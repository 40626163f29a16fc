/*
 * Sorts page-list entries alphabetically; lowercasing both sides with the root locale keeps the
 * order the same whatever the device language is.
 */
package app.search.ui

import com.obvomex.baselibrary.custompages.AMSPageListValue
import java.util.Locale

/** Orders categories by title, ignoring case (Locale.ROOT); a missing title sorts first. */
class CategoryComparator : Comparator<AMSPageListValue> {
    override fun compare(x: AMSPageListValue, y: AMSPageListValue): Int =
        (x.title ?: "").lowercase(Locale.ROOT).compareTo((y.title ?: "").lowercase(Locale.ROOT))
}
