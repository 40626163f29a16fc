package app.obvomex.postlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * loading is inverted rather than set, so two toggles restore its value.
 */
class ToggleGridAction(private val view: AMSPostListComposeView, private val loading: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        view.setGrid(!view.gridEnabled)
        loading.value = !loading.value
        view.reloadItems()
    }
}
