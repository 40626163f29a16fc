/*
 * Handles a pages API result: on success it serializes the payload with Gson, stores that JSON in
 * private preferences under "getPages", and parses the same string back into page objects. It then
 * resets the fragment's page collections, adds each page whose status contains "publish", calls
 * arrangePages, and takes the level-0 items, sorted, as the menu shown in pagesView. A failure,
 * any other result, or an exception while building shows the error state, and the progress bar is
 * hidden in every case.
 */
package app.search.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.Observer
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import data.ApiResult

class PagesStateObserver(val fragment: HomeFragment) : Observer<ApiResult<*>> {
    override fun onChanged(result: ApiResult<*>) {
        when(result){
            is ApiResult.Success->{
                // The payload makes a round trip through JSON, so its shape is read again below as
                // a collection of GetAllPagesResponseList.
                val pagesJson = Gson().toJson(result.data)
                val sharedPref: SharedPreferences =
                    fragment.requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                val editor = sharedPref.edit()
                editor.putString("getPages", pagesJson)
                // apply() writes in the background; the parsing below uses pagesJson directly, not
                // the stored preference.
                editor.apply()
                try {
                    val collectionType = object : TypeToken<Collection<GetAllPagesResponseList?>?>() {}.type
                    val allPages: Collection<GetAllPagesResponseList> = Gson().fromJson(pagesJson, collectionType)
                    // Fresh collections on each success, so a repeated result does not add to the
                    // previous pages.
                    fragment.publishedPages = HashMap()
                    fragment.pageItems = ArrayList()
                    fragment.menuItems = ArrayList()
                    fragment.itemsByLevel = HashMap()
                    for (i in allPages.indices) {
                        val page: GetAllPagesResponseList = allPages.elementAt(i)
                        if (page.status != null) {
                            // A substring match: any status text containing "publish" counts, and
                            // a null status is skipped.
                            if (page.status!!.contains("publish")) {
                                // A published page with a null id throws here, and the catch below
                                // shows the error.
                                fragment.publishedPages.put(page.id!!, page)
                                fragment.addPage(page, 0)
                            }
                        }
                    }
                    // Runs after every published page has been added and before level 0 is read.
                    fragment.arrangePages()
                    // With no level-0 entry, menuItems stays empty and pagesView receives an empty
                    // list.
                    if (fragment.itemsByLevel[0] != null) {
                        for (item in fragment.itemsByLevel[0]!!) {
                            fragment.menuItems.add(item)
                        }
                    }
                    if (fragment.menuItems.size > 1) {
                        fragment.menuItems.sortWith(ItemComparator())
                    }
                    fragment.binding.pagesView.setItems(fragment.menuItems)
                }
                catch (exc: Exception) {
                    // Errors from parsing or building are logged, and pagesView shows its error.
                    exc.printStackTrace()
                    fragment.binding.pagesView.showError()
                }
            }
            is ApiResult.Failure->{
                fragment.binding.pagesView.showError()
            }

            else->{
                fragment.binding.pagesView.showError()
            }
        }
        fragment.binding.progressBar.setVisibility(View.GONE)
    }


}
