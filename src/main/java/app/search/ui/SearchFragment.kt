/*
 * Drives a search screen in one of three modes (tags, category or posts), chosen by boolean
 * arguments. onViewCreated reads the flags, adjusts the title bar and calls loadSearchList, which
 * fills recentSearches from storage for the active mode and shows it. A submitted query of three
 * or more characters is added to that list if it is new. The list is then saved back under the
 * mode's key, and openResults replaces this fragment with the matching results screen.
 */
package app.search.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.RecentSearchAdapter
import base.BaseFragment
import network.CmsApiProvider
import data.SearchStore
import app.databinding.PostSearchFragmentBinding
import app.listeners.TitleBarListener
import repository.SplashRepository
import app.thebibleunpacked.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson

class SearchFragment : BaseFragment<PostSearchFragmentBinding, SplashRepository>(), TitleBarListener {

    /**
     * Mode flags; each stays false unless its argument is present. Tags is checked before category
     * when saving and loading, while openResults checks category first.
     */
    var fromSearch = false
    var fromTags = false
    var fromCategory = false
    /**
     * Starts as an empty string, not null, and is set here only by onSearchSubmit.
     */
    var searchValue: String? = ""

    var recentSearches: ArrayList<String>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostSearchFragmentBinding =
        PostSearchFragmentBinding.inflate(inflater, container, false)

    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.create())
    }

    override fun onViewCreated(view: View) {
        val bundle = arguments

        if (bundle != null) {
            try {
                if (bundle.containsKey("fromSearch")) {
                    fromSearch = bundle.getBoolean("fromSearch")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (bundle != null) {
            try {
                if (bundle.containsKey("fromTags")) {
                    fromTags = bundle.getBoolean("fromTags")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (bundle != null) {
            try {
                if (bundle.containsKey("fromCategory")) {
                    fromCategory = bundle.getBoolean("fromCategory")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Search mode hides the right button and puts the search field in the center of the title
        // bar.
        if (fromSearch) {
            binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.NONE)
            binding.titleBarPosts.setCenterType(AMSTitleBar.CenterType.SEARCH)
        }
        binding.titleBarPosts.setTitleBarListener(this)
        loadSearchList()
    }

    override fun onSearchSubmit(query: String?) {

        // A null query throws at query!!. Only queries of at least three characters count: "ab" is
        // ignored, while "abc" is stored and opens results.
        if (query!!.isNotEmpty() && query.length > 2) {
            searchValue = query
            if (recentSearches != null) {
                // Duplicates are skipped, so a repeated query keeps its first position and the
                // list is saved unchanged.
                if (!recentSearches!!.contains(query)){
                    recentSearches!!.add(searchValue!!)
                }
            } else {
                recentSearches = ArrayList()
                recentSearches!!.add(searchValue!!)
            }

            when {
                // The key chosen for each mode must match the one loadSearchList reads for that
                // mode.
                fromTags -> SearchStore.getInstance()!!
                    .saveSearchList(requireContext(), recentSearches!!, "tagsSearch")
                fromCategory -> SearchStore.getInstance()!!
                    .saveSearchList(requireContext(), recentSearches!!, "CategorySearch")
                else -> SearchStore.getInstance()!!.savePostSearch(requireContext(), recentSearches!!)
            }

            openResults()
        }

    }

    override fun onSearchCleared() {
        loadSearchList()
    }

    fun openResults() {
        var fragment: Fragment? = null
        // Because searchValue starts as "", this check passes even without a submitted query. The
        // host must be HomeActivity or the cast throws. This fragment is removed before the
        // results fragment is added.
        if (searchValue != null) {

            (requireActivity() as HomeActivity).removeFragment(this)

            // All three results screens get the same arguments: the query as both searchValue and
            // postTitle, and fromSearch set to true.
            if (fromCategory) {
                fragment = PostCategoryFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", searchValue)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", searchValue)
                fragment.arguments = bundle
            } else if (fromTags) {
                fragment = TagsFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", searchValue)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", searchValue)
                fragment.arguments = bundle
            } else {
                fragment = TagPostsFragment()
                val bundle = Bundle()
                bundle.putString("searchValue", searchValue)
                bundle.putBoolean("fromSearch", true)
                bundle.putString("postTitle", searchValue)
                fragment.arguments = bundle
            }

            addFragment(fragment)
        }

    }

    fun loadSearchList() {

        binding.searchListRecycler.visibility = View.VISIBLE
        var storedSearchList: ArrayList<String>? = null

        // Tags and category lists are read straight from CMS_SHARED_PREFERENCES as JSON. The
        // default "0" means nothing is stored and leaves the list null.
        if (fromTags) {
            val storedRecent =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("tagsSearch", "0").toString()

            val gson = Gson()
            if (storedRecent != "0") {
                // With a raw ArrayList target, Gson fills the list with the JSON array's strings;
                // the cast to ArrayList<String> is unchecked.
                storedSearchList = gson.fromJson(
                    storedRecent,
                    ArrayList::class.java
                ) as ArrayList<String>
            }

        } else if (fromCategory) {
            val storedRecent =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("CategorySearch", "0").toString()

            val gson = Gson()
            if (storedRecent != "0") {
                storedSearchList = gson.fromJson(
                    storedRecent,
                    ArrayList::class.java
                ) as ArrayList<String>
            }

        } else {
            // Post searches go through SearchStore instead of a direct preferences read.
            storedSearchList = SearchStore.getInstance()!!.getPostSearch(requireContext())
        }

        // Missing data becomes an empty list, so the adapter always receives a non-null list.
        recentSearches = storedSearchList ?: ArrayList()

        val recentSearchAdapter =
            RecentSearchAdapter(recentSearches!!, requireContext(), SearchTextHandler(this))
        binding.searchListRecycler.layoutManager =
            LinearLayoutManager(requireContext())
        binding.searchListRecycler.adapter = recentSearchAdapter
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    override fun onRefresh() {
        loadSearchList()
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

    }

    override fun setUpObservers() {

    }
}
