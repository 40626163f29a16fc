/*
 * Adapts the post view's item-selected callback to a function that a grid cell calls with its
 * PostItem.
 */
package app.obvomex.postlist

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Forwards to onItemSelected, the same as ListItemClickListener; does nothing without callbacks.
 */
class GridItemClickListener(private val view: AMSPostListComposeView) : (PostItem) -> Unit {
    override fun invoke(it: PostItem) {
        view.callbacks?.onItemSelected(it)
    }
}
