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
    /** The list's Filter button. */
    fun onFilterClick()
    /** The list's Sort button. */
    fun onSortClick()
}
