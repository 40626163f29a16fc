/*
 * Declares the callbacks that content screens receive; every method is abstract, so an implementer
 * must define all seven, unlike TitleBarListener.
 */
package app.listeners

import app.thebibleunpacked.android.network.models.ValueListFilter
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList

/** Callbacks of the content screens; the paging sources report an empty first page and each load. */
interface SplashListener {
    fun onDataReady()
    fun showNoPost()
    fun onRefresh()
    fun onFilterChanged(filter: ValueListFilter)
    fun onSettingsLoaded()
    fun onAllPagesLoaded(allPages: GetAllPagesResponseList)
    fun onQuerySubmit(query: String)
}
