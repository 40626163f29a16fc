/*
 * Supplies the rows of a lazy list for the overflow sheet: each invocation builds one row renderer
 * that shares the given colour holders, and emits one row per entry in the owner's list.
 */
package app.bottombar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import kotlin.jvm.internal.Ref

class BottomListContent(
    val owner: MoreBottomSheetFragment,
    val selectedColorState: Ref.ObjectRef<Color>,
    val selectedColor: Color,
    val unselectedColor: Color,
    val iconColorState: Ref.ObjectRef<Color>,
    val selectedIconColor: Color,
    val unselectedIconColor: Color,
    val colorFilterState: Ref.ObjectRef<ColorFilter?>
) : Function1<LazyListScope, kotlin.Unit> {

    override operator fun invoke(listScope: LazyListScope) {
        val listItemContent = BottomListItemContent(
            owner,
            selectedColorState,
            selectedColor,
            unselectedColor,
            iconColorState,
            selectedIconColor,
            unselectedIconColor,
            colorFilterState
        )
        // The row count is read when the list is built; a null list throws here, and an empty one
        // yields no rows.
        listScope.items(count = owner.moreList!!.size) { index ->
            listItemContent(this, index)
        }
    }
}
