/*
 * Handles the categories response for PostCategoryFragment. On success it stores the list as JSON,
 * parses that JSON back, rebuilds the fragment's category maps and lists, and renders only the top
 * level. Each category is indexed by id and passed to buildCategoryTree at level 0.
 * nestChildCategories runs once all categories are indexed, and levelMaps[0] then supplies the top
 * categories. Failures hide the loader, with a snackbar only when showError is set, and every path
 * ends by hiding the container.
 */
package app.search.ui

import android.view.View
import androidx.lifecycle.Observer
import app.thebibleunpacked.android.network.response.Categories
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import data.ApiResult
import android.util.Log
import utils.AppPreferences
import java.lang.reflect.Type

class CategoriesObserver(private val fragment: PostCategoryFragment) : Observer<ApiResult<List<Categories>>> {
    override fun onChanged(response: ApiResult<List<Categories>>) {
        if (response is ApiResult.Success) {
            val serializer = Gson()
            val categoriesJson = serializer.toJson(response.value)
            // Kept for the category search (SearchStore.getCategories)
            AppPreferences.write(fragment.requireContext(), categoriesJson, "getCategories")
            val topLevel = 0
            // A category with a null id throws at the id!! below. The catch only prints it, so the
            // collections stay partly filled and renderPages is not reached, though the container
            // is still hidden afterwards.
            try {
                val gson = Gson()
                val typeToken: Type = CategoriesTypeToken().getType()
                val categoriesList: List<Categories> = gson.fromJson(categoriesJson, typeToken)
                Log.d("CustomApp", categoriesList.size.toString() + "e")
                // All four collections are replaced before the loop, so a repeated response
                // rebuilds the tree from scratch instead of adding to the earlier one.
                fragment.categoriesById = HashMap()
                fragment.pageList = ArrayList()
                fragment.topCategories = ArrayList()
                fragment.levelMaps = HashMap()

                // Build the category tree
                for (i in categoriesList.indices) {
                    val category = categoriesList[i]
                    fragment.categoriesById.put(category.id!!, category)
                    fragment.buildCategoryTree(category, topLevel)
                }


                fragment.nestChildCategories()
                // When level 0 has no map, this loops over an empty set, and renderPages receives
                // an empty topCategories list.
                for ((key, value) in fragment.levelMaps.get(topLevel)?.entries ?: mutableSetOf()) {
                    fragment.topCategories.add(value)
                }

                if (fragment.topCategories.size > 1) {
                    fragment.topCategories.sortWith(CategoryComparator())
                }
                // Display only the top-level categories initially
                fragment.renderPages(fragment.topCategories)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (response is ApiResult.Failure) {
            // Without showError the loader is hidden without a snackbar.
            if (!response.showError) {
                fragment.binding.loader.hide()
            } else {
                val activity = fragment.requireActivity()
                fragment.view?.let {

                    Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT)
                        .show()
                }
            }
            fragment.binding.loader.hide()
        } else {
            val activity = fragment.requireActivity()
            fragment.view?.let {

                Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT)
                    .show()
            }
            fragment.binding.loader.hide()
        }
        fragment.binding.container.visibility =  View.GONE
    }
}
