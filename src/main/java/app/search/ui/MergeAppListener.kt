/*
 * Implemented by the host of the site chooser; a selection passes the whole item, credentials
 * included.
 */
package app.search.ui

import app.search.model.MergeAppItem

/** What the site chooser view reports to its screen. */
interface MergeAppListener {
    fun onSiteSelected(item: MergeAppItem)
    fun onMergeAppRefresh()
    fun onLoadComplete()
    fun onQueryChanged(query: String)
}
