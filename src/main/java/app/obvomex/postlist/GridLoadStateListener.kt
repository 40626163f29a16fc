/*
 * Turns the paging load-state callback into a function for the grid, which passes each state to
 * the view's handler.
 */
package app.obvomex.postlist

import androidx.paging.CombinedLoadStates
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Hands every combined load state to handleLoadState without filtering it.
 */
class GridLoadStateListener(private val view: AMSPostListComposeView) : (CombinedLoadStates) -> Unit {
    override fun invoke(it: CombinedLoadStates) {
        AMSPostListComposeView.handleLoadState(view, it)
    }
}
