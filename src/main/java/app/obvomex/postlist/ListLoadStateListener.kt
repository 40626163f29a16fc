/*
 * Turns the paging load-state callback into a function for the list, which passes each state to
 * the view's handler.
 */
package app.obvomex.postlist

import androidx.paging.CombinedLoadStates
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Hands every combined load state to handleLoadState without filtering it.
 */
class ListLoadStateListener(private val view: AMSPostListComposeView) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadState: CombinedLoadStates) {
        AMSPostListComposeView.handleLoadState(view, loadState)
    }
}
