/*
 * Builds the post query in the view model's queryParams from the arguments, then collects the view
 * model's paged post flow, maps each post to a PostItem and hands every PagingData to
 * PostTagsSubmitCollector. The sort callbacks only rewrite queryParams and then refresh the shown
 * adapter so the list loads again. A filter change rewrites queryParams without reloading.
 * postFilter is filled once from the attributes call; the filter screen gets either the live
 * object or a copy. The two typealiases let other screens open this one under the names used for
 * tags, searches and categories.
 */
package app.search.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import app.listeners.SplashListener
import app.listeners.TitleBarListener
import app.obvomex.postlist.PostItem
import app.obvomex.postlist.PostListAdapter
import app.obvomex.postlist.PostListCallbacks
import app.sort.SortDialog
import app.sort.SortItem
import app.sort.SortListener
import app.sort.SortOptions
import app.thebibleunpacked.android.network.models.AttributeValues
import app.thebibleunpacked.android.network.models.ValueListFilter
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import app.viewmodel.SplashViewModel
import base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import config.AppState
import data.ApiResult
import data.SearchStore
import databinding.PostTagsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listeners.FilterListener
import network.CmsApiProvider
import repository.SplashRepository

/** The posts of a tag or of a search: the same screen as PostTagsFragment. */
typealias TagPostsFragment = PostTagsFragment

/** The posts of a category: the same screen as PostTagsFragment. */
typealias CategoryListFragment = PostTagsFragment

/**
 * The posts of the tags in "tagId", of the categories in "categoryId" or of the search "searchValue",
 * paged, under the heading "postTitle"; the list's Filter and Sort buttons narrow and order them.
 */
class PostTagsFragment : BaseFragment<PostTagsBinding, SplashViewModel>(), PostListCallbacks, SplashListener,
    TitleBarListener, FilterListener, SortListener {

    /** The server's attribute groups with the selected values; the list's own tag or category group is not offered. */
    private val postFilter = ValueListFilter()

    /** The sort sheet's options, by id (the index): name, and the query's orderby and order. */
    private val sortOptions = listOf(
        Triple("Newest first", "date", "desc"), Triple("Oldest first", "date", "asc"),
        Triple("Title A to Z", "title", "asc"), Triple("Title Z to A", "title", "desc")
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostTagsBinding =
        PostTagsBinding.inflate(inflater, container, false)

    override fun createRepository(): SplashRepository = SplashRepository(CmsApiProvider.getInstance())

    override fun onViewCreated(view: View) {
        // requireArguments throws when no bundle was set, so every caller must pass one, as
        // TagIndexFragment does.
        val args = requireArguments()
        binding.titleBarPosts.setTitleBarHeading(args.getString("postTitle") ?: "Posts")
        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBarPosts.setTitleBarListener(this)
        // Ids are joined with commas, so ["4", "9"] becomes "4,9" under tags; tag, category and
        // search arguments can all be present, and each adds its own parameter.
        args.getStringArrayList("tagId")?.let { viewModel.queryParams["tags"] = it.joinToString(",") }
        args.getStringArrayList("categoryId")?.let { viewModel.queryParams["categories"] = it.joinToString(",") }
        args.getString("searchValue")?.let { viewModel.queryParams["search"] = it }
        viewModel.setListener(this)
        // containsKey rather than a null check, so a key put with a null list still marks the
        // filter as tag- or category-based, even though no query parameter was added for it.
        postFilter.isFormTags = args.containsKey("tagId")
        postFilter.isFormCategory = args.containsKey("categoryId")
        // Only the first successful attributes result is copied in; later successes and every
        // failure leave postFilter as it is, which keeps the user's selection.
        viewModel.attributesLiveData.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success && postFilter.attributeList == null) postFilter.attributeList = ArrayList(result.value)
        }
        // Requested after the observer is attached; this result feeds only the filter, never the
        // post list.
        viewModel.getAttributes(AppState.masterToken)
        binding.postsView.callbacks = this
        // Reuses the shared SearchStore and publishes a new one when none exists yet; getSettings
        // runs on it each time the view is created.
        val store = SearchStore.instance ?: SearchStore().also { SearchStore.instance = it }
        store.getSettings(requireContext())
        val collector = PostTagsSubmitCollector(this)
        // Collected on the main dispatcher that posts (not the immediate one), so the posts of a
        // reload arrive after the list view has finished clearing itself (RefreshListener).
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // collectLatest drops handling of an older PagingData once a newer one arrives, so
            // only the latest reaches the collector, and the inner paging map converts posts as
            // their pages load.
            viewModel.pagesFlow.map { posts -> posts.map { toPostItem(it, store) } }.collectLatest { collector.emit(it) }
        }
    }

    /**
     * Copies only the display fields; itemLink carries the slug, which onItemSelected logs, and
     * the image goes through store.getImageUrl instead of being used as it is.
     */
    private fun toPostItem(post: GetAllPagesResponseList, store: SearchStore) = PostItem().apply {
        itemTitle = post.title
        itemDesc = post.excerpt
        itemLink = post.slug
        itemAuthor = post.author
        itemSubtitle = post.date
        itemImageUrl = store.getImageUrl(post.image)
    }

    /** The adapter of the list or the grid, whichever shows. */
    private fun shownAdapter(): PostListAdapter {
        val posts = binding.postsView
        // Picks the grid or the list by gridEnabled; the cast throws if that view's adapter is not
        // set or is not a PostListAdapter.
        return (if (posts.gridEnabled) posts.gridRecyclerView else posts.recyclerView).adapter as PostListAdapter
    }

    /**
     * Reset and refresh both reload from the first page with the current queryParams, while
     * load-more retries only a load that failed.
     */
    override fun onReset() = shownAdapter().refresh()

    override fun onRefresh() = shownAdapter().refresh()

    override fun onLoadMore() = shownAdapter().retry()

    override fun onItemSelected(postItem: PostItem) {
        // Only logs the slug, so selecting a post opens nothing from this screen.
        Log.d("CustomApp", "Post selected: ${postItem.itemLink}")
    }

    override fun onDismiss() {}

    /**
     * The filter screen reports back through this fragment as its FilterListener.
     */
    override fun onFilterClick() = addFragment(FilterFragment().also { it.listener = this })

    override fun getFilter(): ValueListFilter = postFilter

    /**
     * getFilter returns the live postFilter and getFilterCopy returns what deepCopy produces; only
     * onAttributesChanged replaces postFilter's list.
     */
    override fun getFilterCopy(): ValueListFilter = postFilter.deepCopy()

    /** Keeps the new selection and puts it in the posts' query: each group's selected ids under the group's id. */
    override fun onAttributesChanged(attributeList: ArrayList<AttributeValues>?) {
        // A null list clears the filter's list, and orEmpty then leaves every query parameter as
        // it was.
        postFilter.attributeList = attributeList
        for (group in attributeList.orEmpty()) {
            // A group with nothing selected loses its parameter, and one with ids 3 and 5 under
            // group id 12 puts 12 = "3,5"; groups missing from the new list keep their old
            // parameter.
            if (group.selectedAttributeList.isEmpty()) viewModel.queryParams.remove(group.aId)
            else viewModel.queryParams[group.aId] = group.selectedAttributeList.joinToString(",") { it.id }
        }
    }

    /** Opens the sort sheet, the order in use checked. */
    override fun onSortClick() {
        // An option is checked only when both orderby and order match, so with neither set nothing
        // is checked, and after onOrderToggled sets date/asc only "Oldest first" is.
        val items = sortOptions.mapIndexed { id, (name, orderBy, order) ->
            SortItem(id, name, viewModel.queryParams["orderby"] == orderBy && viewModel.queryParams["order"] == order)
        }
        val sheet = SortDialog()
        sheet.state = SortOptions().apply { this.items = items }
        sheet.listener = this
        sheet.show(childFragmentManager, "sort")
    }

    override fun onSortSelected(sortId: Int, name: String) {
        // sortId is used as a list index, so it must be one of the ids 0 to 3 built in
        // onSortClick, or this throws.
        viewModel.queryParams["orderby"] = sortOptions[sortId].second
        viewModel.queryParams["order"] = sortOptions[sortId].third
        onRefresh()
    }

    /**
     * Flips the order of the ordering in use, the server's default (newest first) when none was
     * picked, and reloads the list.
     */
    override fun onOrderToggled() {
        // Keeps an existing orderby, so toggling after "Title A to Z" flips the title order; with
        // none set, it uses date.
        viewModel.queryParams["orderby"] = viewModel.queryParams["orderby"] ?: "date"
        // Anything but asc, including no order at all, becomes asc: with no parameters set, the
        // result is date/asc, oldest first.
        viewModel.queryParams["order"] = if (viewModel.queryParams["order"] == "asc") "desc" else "asc"
        onRefresh()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) = handleLeftButton(button, this)

    /**
     * These SplashListener and filter callbacks are empty; the list reacts only through the paged
     * flow and the adapter refreshes.
     */
    override fun onDataReady() {}

    override fun showNoPost() {}

    override fun onFilterChanged(filter: ValueListFilter) {}

    override fun onSettingsLoaded() {}

    override fun onAllPagesLoaded(allPages: GetAllPagesResponseList) {}

    override fun onQuerySubmit(query: String) {}
}
