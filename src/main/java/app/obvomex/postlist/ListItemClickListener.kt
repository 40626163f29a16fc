/*
 * Adapts the post view's item-selected callback to a function that a list row calls with its
 * PostItem.
 */
package app.obvomex.postlist

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Forwards a click to onItemSelected; does nothing when callbacks is null.
 */
class ListItemClickListener(private val view: AMSPostListComposeView) : (PostItem) -> Unit {
    override fun invoke(it: PostItem) {
        view.callbacks?.onItemSelected(it)
    }
}
