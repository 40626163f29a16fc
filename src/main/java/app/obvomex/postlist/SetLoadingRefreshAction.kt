/*
 * Invokable action that sets the shared Compose loading flag and then asks the callbacks to
 * refresh; with no callbacks, only the flag changes.
 */
package app.obvomex.postlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class SetLoadingRefreshAction(private val view: AMSPostListComposeView, private val loading: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loading.value = true
        view.callbacks?.onRefresh()
    }
}
