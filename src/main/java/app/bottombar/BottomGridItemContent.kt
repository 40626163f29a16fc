/*
 * Composes one square tile of the sheet's grid for index. It compares index with
 * owner.selectedIndex to choose the text colour, border, background and icon tint. It then draws
 * an optional icon from owner.moreList and an optional one-line label, as owner.bottomBar's
 * showIcon and showLabel dictate. The chosen values go into Ref holders passed in from outside and
 * are read back in the same call, so the order of the writes matters. A tap runs
 * GridItemSelectAction, which changes selectedIndex and rebuilds the sheet, so every tile works
 * out its state again.
 */
package app.bottombar

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.image.rememberUrlPainter
import kotlin.jvm.internal.Ref

/**
 * Draws one square tile of the "more" grid. The Ref holders are shared by every tile, so each call
 * overwrites the values written for the previous index.
 */
class BottomGridItemContent(
    val selectedColorState: Ref.ObjectRef<Color>,
    val owner: MoreBottomSheetFragment,
    val selectedColor: Color,
    val unselectedColor: Color,
    val borderColorState: Ref.ObjectRef<Color>,
    val selectedBorderColor: Color,
    val unselectedBorderColor: Color,
    val backgroundState: Ref.ObjectRef<Brush?>,
    val selectedBackground: Brush?,
    val unselectedBackground: Brush,
    val tintState: Ref.ObjectRef<Color>,
    val selectedTint: Color,
    val unselectedTint: Color,
    val colorFilterState: Ref.ObjectRef<ColorFilter?>,
    val shape: Shape,
    val iconSizeState: Ref.ObjectRef<Dp>,
    val textStyleState: Ref.ObjectRef<TextStyle>
) {

    /**
     * Runs once per grid cell with that cell's index. owner.moreList must be non-null and contain
     * the index, or the !! or the list access throws.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: kotlin.Int
    ) {
        // Each holder is written before it is read below in the same call. Moving these writes
        // after the Box would paint a tile with another tile's colors.
        selectedColorState.element =
            if (owner.selectedIndex == index) {
                // Example: with selectedIndex 2, only the tile for index 2 gets selectedColor; the
                // same test picks the border, background and tint below.
                selectedColor
            } else {
                unselectedColor
            }

        // The border colour follows the same selection test; the 1dp border is drawn in the tile's
        // shape.
        borderColorState.element =
            if (owner.selectedIndex == index) {
                selectedBorderColor
            } else {
                unselectedBorderColor
            }

        // A selected tile with no selectedBackground keeps the unselected background.
        // unselectedBackground is non-null, so the !! in the background modifier below always
        // succeeds.
        backgroundState.element =
            if (owner.selectedIndex == index && selectedBackground != null) {
                selectedBackground
            } else {
                unselectedBackground
            }

        // The tint is chosen here but is used only if the item's tintIcon flag is set.
        tintState.element = if (owner.selectedIndex == index) selectedTint else unselectedTint

        // Reads the tint written just above. This must stay after that assignment.
        colorFilterState.element =
            if (owner.moreList!![index].tintIcon) {
                ColorFilter.tint(tintState.element, BlendMode.SrcIn)
            } else {
                null
            }

        // aspectRatio(1f) keeps tiles square. clip comes before clickable, so the touch ripple
        // stays inside the tile shape.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .aspectRatio(1.0f)
                .border(1.dp, borderColorState.element, shape)
                .background(backgroundState.element!!, shape)
                .clip(shape)
                .clickable(onClick = GridItemSelectAction(owner, index))
        ) {
            // The 5dp inner padding keeps icon and label off the border; both are centred in the
            // tile.
            Column(
                modifier = Modifier.fillMaxSize().padding(5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An icon appears only when showIcon is set and the URL is non-null and does not
                // start with "/". The spacer is added only together with the icon.
                if (owner.bottomBar!!.showIcon) {
                    if (owner.moreList!![index].imageUrl != null) {
                        // Only remote images are shown; paths starting with "/" are skipped
                        if (!owner.moreList!![index].imageUrl!!.startsWith("/")) {
                            // Logs the URL each time this tile is composed.
                            Log.d("Base Library", "Image Url---- " + owner.moreList!![index].imageUrl!! + "------")
                            // The icon size comes from iconSizeState, which this class reads but
                            // never writes.
                            Image(
                                painter = rememberUrlPainter(owner.moreList!![index].imageUrl!!),
                                contentDescription = "",
                                modifier = Modifier.size(iconSizeState.element).padding(5.dp),
                                colorFilter = colorFilterState.element
                            )
                            // Separates the icon from the label; with no icon, the label is
                            // centred alone.
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }
                }
                // showLabel is checked on its own, so a tile can show an icon only, a label only,
                // both or neither.
                if (owner.bottomBar!!.showLabel) {
                    // The label is limited to one line and ellipsized. It takes the selected or
                    // unselected text color.
                    Text(
                        text = owner.moreList!![index].title.toString(),
                        modifier = Modifier.padding(1.dp),
                        color = selectedColorState.element,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyleState.element
                    )
                }
            }
        }
    }
}
