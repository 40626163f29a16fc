/*
 * Turns a successful tag fetch for TagIndexFragment into list items. The payload is serialised
 * with Gson, stored as "getTags" in the shared preferences file, and parsed back as a list of Tags
 * through TagsListTypeToken. The fragment's four collections are then replaced and filled tag by
 * tag, and the view receives the name-sorted list with one item per id. Every step writes through
 * the fragment's binding, so this observer must not run once the fragment's view is gone. The
 * observer's type is Any, so a value that is neither Success nor Failure is also handled.
 */
package app.search.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import app.thebibleunpacked.android.network.response.Tags
import com.google.gson.Gson
import model.TagItem
import data.ApiResult
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

/**
 * On success, caches the tags JSON, rebuilds the fragment's tag collections and passes them to the
 * list view. Any other result shows the error view. The progress bar is hidden in every case.
 */
class TagIndexObserver(private val fragment: TagIndexFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Matched as Success<*>, so any payload type is accepted and then read only through Gson.
        if (value is ApiResult.Success<*>) {
            // The data is serialised once, so the cached string and the parsed list come from the
            // same JSON.
            val tagsJson = Gson().toJson(value.data)
            // Cache the raw tags JSON
            fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .apply {
                    // The trailing apply() belongs to the editor and writes in the background;
                    // nothing below reads the preference back, so parsing does not wait for it.
                    putString("getTags", tagsJson)
                }.apply()
            // Any exception here is printed and swallowed. The view keeps whatever list it had,
            // and the progress bar is still hidden below.
            try {
                // The token carries the full generic list type, so Gson builds Tags objects rather
                // than plain maps.
                val tagsListTypeToken = TagsListTypeToken()
                val collectionType: Type =
                    tagsListTypeToken.getType()
                val tagsList: List<Tags> =
                    Gson().fromJson(tagsJson, collectionType)
                // Logs the count with an "e" appended, so twelve tags log as "12e".
                android.util.Log.d(
                    "CustomApp",
                    tagsList.size.toString() + "e"
                )
                // The collections are replaced rather than cleared, so each emission starts from
                // empty.
                fragment.tagsById = HashMap()
                fragment.tagItems =
                    ArrayList<TagItem>()
                fragment.sortedTagItems =
                    ArrayList<TagItem>()
                fragment.tagItemsById = HashMap()
                for (tag in tagsList) {
                    // A tag with a null id throws here, outside the inner try blocks, and that
                    // ends the whole rebuild through the outer catch.
                    fragment.tagsById.put(
                        tag.id!!,
                        tag
                    )
                    // The inner tries guard only the building of the item: a failure skips that
                    // tag's item, while its raw entry is already in tagsById.
                    try {
                        val tagItem = TagItem()
                        tagItem.name = tag.name
                        tagItem.id = tag.id
                        fragment.tagItems.add(tagItem)
                        try {
                            // This id already passed the !! above for the same tag, so this one
                            // does not throw.
                            fragment.tagItemsById.put(
                                tag.id!!,
                                tagItem
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The sorted list is built from map values, so it holds one item per distinct id.
                // With duplicate ids the last one wins, while tagItems keeps them all.
                for ((_, tagItem) in fragment.tagItemsById) {
                    fragment.sortedTagItems.add(tagItem)
                }
                // With zero or one item there is nothing to order.
                if (fragment.sortedTagItems.size > 1) {
                    fragment.sortedTagItems.sortWith(
                        TagNameComparator()
                    )
                }
                // Only the sorted one-per-id list is passed to the view; tagItems and tagsById are
                // not.
                fragment.binding.customAllTagsView.setListItems(fragment.sortedTagItems)
                // Registers the fragment again after the items are set, so taps reach
                // TagIndexFragment.onItemClick.
                fragment.binding.customAllTagsView.setPageListener(fragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (value is ApiResult.Failure) {
            // A Failure shows the error view, and any list the view already showed is not cleared
            // here.
            fragment.binding.customAllTagsView.showErrorView()
        } else {
            // Any other value, since the observer takes Any, ends on the error view as well.
            fragment.binding.customAllTagsView.showErrorView()
        }
        // Reached after every branch, including when success handling threw.
        fragment.binding.progressBar.setVisibility(View.GONE)
    }
}
