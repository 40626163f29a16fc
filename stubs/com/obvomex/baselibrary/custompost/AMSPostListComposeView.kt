/*
 * Stand-in for the maker's base-library post list (com.obvomex.baselibrary.custompost.AMSPostListComposeView),
 * which is not published: a row of controls drawn in Compose (grid/list toggle, filter, sort, retry, load more), then the
 * posts in a pull-to-refresh list or two-column grid of the app's PostListAdapter cards, and a line for
 * the empty and error states.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.obvomex.postlist.AMSPostListValue
import app.obvomex.postlist.GridItemClickListener
import app.obvomex.postlist.GridLoadStateListener
import app.obvomex.postlist.ListItemClickListener
import app.obvomex.postlist.ListLoadStateListener
import app.obvomex.postlist.PostListAdapter
import app.obvomex.postlist.PostListCallbacks
import app.obvomex.postlist.PostListRenderer
import app.obvomex.postlist.RefreshListener
import app.obvomex.postlist.SetLoadingPagingAction
import app.obvomex.postlist.SetLoadingRefreshAction
import app.obvomex.postlist.ToggleGridAction

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var callbacks: PostListCallbacks? = null
    var viewContext: Context? = context
    var gridEnabled = false
        private set
    val swipeRefresh = SwipeRefreshLayout(context)
    /** The list; gridRecyclerView is the grid shown in its place while gridEnabled. */
    val recyclerView = RecyclerView(context)
    val gridRecyclerView = RecyclerView(context)
    val emptyView = TextView(context)

    private val grid = mutableStateOf(false)
    private val loading = mutableStateOf(false)
    private val refreshFailed = mutableStateOf(false)
    private val appendFailed = mutableStateOf(false)
    private var data: PagingData<AMSPostListValue>? = null
    private var submittedTo: PostListAdapter? = null

    private val shownAdapter get() = (if (gridEnabled) gridRecyclerView else recyclerView).adapter as PostListAdapter

    private val controls: @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth().padding(12.dp, 8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(if (grid.value) "List" else "Grid", Modifier.clickable(onClick = ToggleGridAction(this@AMSPostListComposeView, grid)))
            Text("Filter", Modifier.clickable { callbacks?.onFilterClick() })
            Text("Sort", Modifier.clickable { callbacks?.onSortClick() })
            if (refreshFailed.value) {
                Text("Retry", Modifier.clickable(onClick = SetLoadingRefreshAction(this@AMSPostListComposeView, loading)))
            }
            if (appendFailed.value) {
                Text("Load more", Modifier.clickable(onClick = SetLoadingPagingAction(this@AMSPostListComposeView, loading)))
            }
            if (loading.value) Text("Loading…")
        }
    }

    init {
        orientation = VERTICAL
        addView(ComposeView(context).apply { setContent { Content(this@AMSPostListComposeView, currentComposer, 0) } })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PostListAdapter(context, false, ListItemClickListener(this)).apply {
            addLoadStateListener(ListLoadStateListener(this@AMSPostListComposeView))
        }
        gridRecyclerView.layoutManager = GridLayoutManager(context, 2)
        gridRecyclerView.adapter = PostListAdapter(context, true, GridItemClickListener(this)).apply {
            addLoadStateListener(GridLoadStateListener(this@AMSPostListComposeView))
        }
        gridRecyclerView.visibility = GONE
        emptyView.gravity = Gravity.CENTER
        emptyView.setPadding(24, 48, 24, 48)
        emptyView.visibility = GONE
        val lists = FrameLayout(context)
        lists.addView(recyclerView)
        lists.addView(gridRecyclerView)
        lists.addView(emptyView)
        swipeRefresh.addView(lists)
        swipeRefresh.setOnRefreshListener(RefreshListener(this))
        addView(swipeRefresh, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /** Hands the posts to the list or the grid, whichever shows; suspends while they are collected. */
    suspend fun submitData(pagingData: PagingData<AMSPostListValue>) {
        data = pagingData
        submittedTo = shownAdapter
        shownAdapter.submitData(pagingData)
    }

    fun setGrid(enabled: Boolean) {
        gridEnabled = enabled
    }

    /** Shows the list or the grid, as gridEnabled says, with the posts last submitted. */
    fun reloadItems() {
        recyclerView.visibility = if (gridEnabled) GONE else VISIBLE
        gridRecyclerView.visibility = if (gridEnabled) VISIBLE else GONE
        val lifecycle = findViewTreeLifecycleOwner()?.lifecycle ?: return
        val posts = data ?: return
        if (submittedTo !== shownAdapter) {
            submittedTo = shownAdapter
            shownAdapter.submitData(lifecycle, posts)
        }
    }

    fun hideEmptyState() {
        emptyView.visibility = GONE
    }

    fun showError() = showMessage("Please try again later!")

    private fun showMessage(text: String) {
        emptyView.text = text
        emptyView.visibility = VISIBLE
    }

    companion object {
        private const val CONTENT_KEY = 0x504c5354

        /** Shows loading, the error line and retry, or the empty line, from the list's load states. */
        @JvmStatic
        fun handleLoadState(view: AMSPostListComposeView, state: CombinedLoadStates) {
            val refresh = state.refresh
            view.loading.value = refresh is LoadState.Loading || state.append is LoadState.Loading
            view.refreshFailed.value = refresh is LoadState.Error
            view.appendFailed.value = state.append is LoadState.Error
            when {
                refresh is LoadState.Error -> view.showError()
                refresh is LoadState.NotLoading && state.append.endOfPaginationReached && view.shownAdapter.itemCount == 0 ->
                    view.showMessage("No posts")
                else -> view.hideEmptyState()
            }
        }

        /** The view's @Composable Content() in its compiled form: the controls, in a group that PostListRenderer runs again. */
        @JvmStatic
        fun Content(view: AMSPostListComposeView, composer: Composer, changed: Int) {
            val group = composer.startRestartGroup(CONTENT_KEY)
            @Suppress("UNCHECKED_CAST")
            (view.controls as (Composer, Int) -> Unit)(group, 0)
            group.endRestartGroup()?.updateScope(PostListRenderer(view, changed))
        }
    }
}
