/*
 * Stores the submitted query as the SearchFragment's searchValue, then opens its results.
 */
package app.search.ui

import android.util.Log

class SearchTextHandler(val fragment: SearchFragment) : Function1<String, Unit> {
    override fun invoke(query: String) {
        Log.i("Base Library", "Inside on search click")
        fragment.searchValue = query
        fragment.openResults()
    }
}
