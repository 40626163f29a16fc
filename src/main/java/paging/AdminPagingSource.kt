/*
 * Each load sends the admin token as a Bearer header and maps the answer for that page to a Paging
 * result. Only IOExceptions are caught, so any other exception propagates out of load.
 */
package paging

import android.os.Handler
import android.os.Looper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import config.AppState
import listeners.LogoutListener
import myapp.MyAppItem
import network.AdminApi

/**
 * Pages through the admin's apps whose name matches search, page numbers from 1. A refused admin
 * token (HTTP 401) ends the session through the listener.
 */
class AdminPagingSource(
    private val api: AdminApi,
    private val search: String,
    private val listener: LogoutListener
) : PagingSource<Int, MyAppItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyAppItem> {
        // A null key is the first load, page 1.
        val page = params.key ?: 1
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer ${AppState.adminToken}"
        return try {
            val response = api.getApps(headers, search, page, params.loadSize)
            val items = response.body()
            // Posted to the main thread because load runs off it; the error result below is still
            // returned.
            if (response.code() == 401) Handler(Looper.getMainLooper()).post { listener.onLogoutSuccess() }
            if (!response.isSuccessful || items == null) {
                LoadResult.Error(IllegalStateException("apps page $page: HTTP ${response.code()}"))
            } else {
                // Example: a full page 3 with loadSize 20 gives prevKey 2 and nextKey 4; fewer
                // than 20 items end the list.
                LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < params.loadSize) null else page + 1)
            }
        } catch (e: java.io.IOException) {
            LoadResult.Error(e)
        }
    }

    /**
     * No refresh key, so a refresh starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MyAppItem>): Int? = null
}
