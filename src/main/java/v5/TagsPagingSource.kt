package v5

import android.os.Handler
import android.os.Looper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.listeners.SplashListener
import app.models.TagItem
import config.AppState
import data.ApiResult
import repository.FetchAllTagsQuery
import repository.SplashRepository

/** Pages through the tags that match the query (such as "search"), page numbers from 1. */
class TagsPagingSource(
    private val repository: SplashRepository,
    private val query: Map<String, String>,
    private val listener: SplashListener
) : PagingSource<Int, TagItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TagItem> {
        val page = params.key ?: 1
        val pageQuery = HashMap(query)
        pageQuery["page"] = page.toString()
        pageQuery["per_page"] = params.loadSize.toString()
        val result = repository.safeApiCall { FetchAllTagsQuery(repository, AppState.masterToken, pageQuery)() }
        if (result !is ApiResult.Success) {
            return LoadResult.Error(IllegalStateException("tags page $page: $result"))
        }
        val items = result.value.map { TagItem().apply { id = it.id; title = it.name } }
        Handler(Looper.getMainLooper()).post {
            if (page == 1 && items.isEmpty()) listener.showNoPost()
            listener.onDataReady()
        }
        return LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < params.loadSize) null else page + 1)
    }

    override fun getRefreshKey(state: PagingState<Int, TagItem>): Int? = null
}
