/*
 * Renders one row of the overflow list. It settles the selection, writes the row's text colour,
 * icon colour and optional tint into the shared holders, then lays out an optional icon and label
 * inside a clickable box. Every row shares the same holders, so each row overwrites them and reads
 * them back within the same call.
 */
package app.bottombar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.image.rememberUrlPainter
import kotlin.jvm.internal.Ref

class BottomListItemContent(
    val owner: MoreBottomSheetFragment,
    val selectedColorState: Ref.ObjectRef<Color>,
    val selectedColor: Color,
    val unselectedColor: Color,
    val iconColorState: Ref.ObjectRef<Color>,
    val selectedIconColor: Color,
    val unselectedIconColor: Color,
    val colorFilterState: Ref.ObjectRef<ColorFilter?>
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: kotlin.Int
    ) {
        // With nothing selected yet, the item flagged as default becomes the selection
        if (owner.selectedIndex == -1) {
            // If several entries carry the flag, the first row composed claims the selection;
            // later rows skip this branch because the index is no longer -1.
            if (owner.moreList!![index].defaultSelection == 1) {
                owner.selectedIndex = index
            }
        }

        // With selectedIndex 2, row 2 gets the selected colour and rows 0 and 1 the unselected
        // one; if no default was found, the index stays -1 and every row is unselected.
        selectedColorState.element = if (owner.selectedIndex == index) selectedColor else unselectedColor

        iconColorState.element =
            if (owner.selectedIndex == index) {
                selectedIconColor
            } else {
                unselectedIconColor
            }

        // This must run after the icon colour is set, because the tint reads it; entries without
        // tintIcon draw their image untinted.
        colorFilterState.element =
            if (owner.moreList!![index].tintIcon) {
                ColorFilter.tint(iconColorState.element, BlendMode.SrcIn)
            } else {
                null
            }

        Box(
            modifier = Modifier
                .clickable(onClick = ListItemSelectAction(owner, index))
                .padding(4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxSize().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An icon needs both the bar setting and a URL; a null bottomBar throws here.
                if (owner.bottomBar!!.showIcon && owner.moreList!![index].imageUrl != null) {
                    // Unlike the grid, there is no "/" check.
                    Image(
                        painter = rememberUrlPainter(owner.moreList!![index].imageUrl!!),
                        contentDescription = "Javascript",
                        modifier = Modifier.size(20.dp),
                        colorFilter = colorFilterState.element
                    )
                    // The gap is added only beside an icon, so label-only rows start at the
                    // padding edge.
                    Spacer(modifier = Modifier.padding(9.dp))
                }
                if (owner.bottomBar!!.showLabel) {
                    // The label takes the row colour computed above; a light theme uses itemStyle,
                    // otherwise headerStyle.
                    Text(
                        text = owner.moreList!![index].title.toString(),
                        color = selectedColorState.element,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (owner.isLightTheme) owner.itemStyle else owner.headerStyle
                    )
                }
            }
        }
    }
}
