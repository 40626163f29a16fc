package app.obvomex.postlist

/**
 * Callers reach these through a nullable callbacks, so none fire while it is unset.
 */
interface PostListCallbacks {
    fun onReset()
    fun onLoadMore()
    fun onItemSelected(postItem: PostItem)
    fun onDismiss()
    fun onRefresh()
}
