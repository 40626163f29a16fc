/*
 * Each load copies the caller's query, adds page and per_page, and fetches through the
 * repository's safeApiCall with the master token; anything but a Success becomes a load error. The
 * listener is told of each successful load on the main thread.
 */
package paging

import android.os.Handler
import android.os.Looper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.listeners.SplashListener
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import config.AppState
import data.ApiResult
import repository.FetchAllPostsQuery
import repository.SplashRepository

/**
 * Pages through the posts that match the query (search, tags, categories). The key is the offset of
 * the first post; the first load may be larger than the later ones, so the server's page number is
 * counted in loads of the asked size.
 */
class PagesPagingSource(
    private val repository: SplashRepository,
    private val query: Map<String, String>,
    private val listener: SplashListener
) : PagingSource<Int, GetAllPagesResponseList>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetAllPagesResponseList> {
        val offset = params.key ?: 0
        // With a first load of 60 and later loads of 20: offset 0 gives page 1 of 60, then key 60
        // gives 60 / 20 + 1 = page 4 of 20, items 61 to 80.
        val page = offset / params.loadSize + 1
        // A copy, so the shared query map never gets page keys.
        val pageQuery = HashMap(query)
        pageQuery["page"] = page.toString()
        pageQuery["per_page"] = params.loadSize.toString()
        val result = repository.safeApiCall { FetchAllPostsQuery(repository, AppState.masterToken, pageQuery)() }
        if (result !is ApiResult.Success) {
            return LoadResult.Error(IllegalStateException("posts page $page: $result"))
        }
        val items = result.value
        Handler(Looper.getMainLooper()).post {
            // Only an empty first page means there are no posts at all.
            if (page == 1 && items.isEmpty()) listener.showNoPost()
            listener.onDataReady()
        }
        // prevKey is always null, so the list only grows forward; a page shorter than loadSize
        // ends it.
        return LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
    }

    /**
     * Null makes a refresh start again at offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, GetAllPagesResponseList>): Int? = null
}
