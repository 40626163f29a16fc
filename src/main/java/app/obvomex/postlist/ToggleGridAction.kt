package app.obvomex.postlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * grid is inverted rather than set, so two toggles restore its value.
 */
class ToggleGridAction(private val view: AMSPostListComposeView, private val grid: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        view.setGrid(!view.gridEnabled)
        grid.value = !grid.value
        view.reloadItems()
    }
}
