/*
 * Invokable action that sets the shared Compose loading flag and then asks the callbacks for more
 * items; with no callbacks, only the flag changes.
 */
package app.obvomex.postlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class SetLoadingPagingAction(private val view: AMSPostListComposeView, private val loading: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loading.value = true
        view.callbacks?.onLoadMore()
    }
}
