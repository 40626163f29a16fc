/*
 * Turns a tags API result into the fragment's tag collections and Compose tag list, and caches the
 * raw JSON under "getTags". Success data goes through a Gson round trip into Tags, then into fresh
 * id maps and TagItem lists on the fragment. Failure, or any other value, shows the no-posts
 * placeholder. The progress bar is hidden after every result.
 */
package app.search.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import data.ApiResult
import model.TagItem
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.Tags
import com.google.gson.Gson
import android.util.Log

class TagsObserver(
    private val fragment: TagsFragment
) : Observer<Any?> {

    /**
     * The parameter is Any? because results are told apart by is-checks on ApiResult.
     */
    override fun onChanged(apiResponse: Any?) {
        if (apiResponse is ApiResult.Success<*>) {
            // The data is serialized and stored before parsing, so it is cached even if the
            // conversion below fails.
            val data = Gson().toJson(apiResponse.data)
            val prefs = fragment.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString("getTags", data)
            editor.apply()

            try {
                // Parsing the JSON back through TagsListTypeToken turns whatever type the data had
                // into a list of Tags.
                val tags: List<Tags?> = Gson().fromJson(data, TagsListTypeToken().type)
                Log.d("CustomApp", tags.size.toString() + "e")

                // Fresh collections replace the fragment's on every success, so repeated results
                // do not pile up. A null tag or id throws at the !! and, through the outer catch,
                // ends the loop and skips the render.
                fragment.tagsById = HashMap()
                fragment.tagItems = ArrayList<TagItem>()
                fragment.shownTagItems = ArrayList<TagItem>()
                fragment.tagItemsById = HashMap()
                for (tag in tags) {
                    fragment.tagsById[tag!!.getId()!!] = tag
                    try {
                        val item: TagItem = TagItem()
                        item.setName(tag.getName())
                        item.setId(tag.getId())
                        fragment.tagItems.add(item)
                        try {
                            fragment.tagItemsById.put(tag.getId()!!, item)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // shownTagItems follows the HashMap's iteration order, not server order. Only one
                // item per id survives.
                for (entry in fragment.tagItemsById.entries) {
                    fragment.shownTagItems.add(entry.value)
                }

                // The Compose tag list is rebuilt from shownTagItems.
                fragment.binding.custAllTagsView.setContent {
                    fragment.TagList(fragment.shownTagItems)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (apiResponse is ApiResult.Failure) {
            // Failure and any other value both show the no-posts placeholder.
            fragment.showPlaceholder(R.drawable.img_no_post)
        } else {
            fragment.showPlaceholder(R.drawable.img_no_post)
        }
        // The progress bar is hidden whichever branch ran.
        fragment.binding.progressBar.setVisibility(View.GONE)
    }
}
