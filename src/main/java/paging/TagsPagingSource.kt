/*
 * Works like PagesPagingSource. Each load copies the query, adds the server page and per_page, and
 * calls the tags endpoint through safeApiCall with the master token; anything but a Success
 * becomes a load error. Tags become TagItems, and the listener is told of each load on the main
 * thread.
 */
package paging

import android.os.Handler
import android.os.Looper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.listeners.SplashListener
import model.TagItem
import config.AppState
import data.ApiResult
import repository.FetchAllTagsQuery
import repository.SplashRepository

/** Pages through the tags that match the query (such as "search"). */
class TagsPagingSource(
    private val repository: SplashRepository,
    private val query: Map<String, String>,
    private val listener: SplashListener
) : PagingSource<Int, TagItem>() {

    /**
     * The key is the offset of the first item. The first load asks for a multiple of the page size,
     * so each offset falls on the start of a server page of loadSize items.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TagItem> {
        val offset = params.key ?: 0
        // Example with loadSize 20: offset 40 asks for page 3, items 41 to 60.
        val page = offset / params.loadSize + 1
        val pageQuery = HashMap(query)
        pageQuery["page"] = page.toString()
        pageQuery["per_page"] = params.loadSize.toString()
        val result = repository.safeApiCall { FetchAllTagsQuery(repository, AppState.masterToken, pageQuery)() }
        if (result !is ApiResult.Success) {
            return LoadResult.Error(IllegalStateException("tags page $page: $result"))
        }
        // Only id and name are carried over; image and children stay null.
        val items = result.value.map { TagItem().apply { id = it.id; title = it.name } }
        Handler(Looper.getMainLooper()).post {
            // Offset 0 is the first load, so an empty one means there are no tags.
            if (offset == 0 && items.isEmpty()) listener.showNoPost()
            listener.onDataReady()
        }
        // Appends only: prevKey is always null, and a page shorter than loadSize stops loading.
        return LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
    }

    override fun getRefreshKey(state: PagingState<Int, TagItem>): Int? = null
}
