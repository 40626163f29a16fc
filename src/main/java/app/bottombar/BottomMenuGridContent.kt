/*
 * Supplies the cells of a lazy grid for the overflow sheet. It picks one tile shape from the bar
 * settings, builds a single cell renderer that shares that shape and the given state holders, and
 * emits one cell per entry in the owner's list.
 */
package app.bottombar

import android.util.Log
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref
import bottommenu.BottomMenuConfig.TileShape

class BottomMenuGridContent(
    val owner: MoreBottomSheetFragment,
    val selectedColorState: Ref.ObjectRef<Color>,
    val selectedColor: Color,
    val unselectedColor: Color,
    val borderColorState: Ref.ObjectRef<Color>,
    val selectedBorderColor: Color,
    val unselectedBorderColor: Color,
    val backgroundState: Ref.ObjectRef<Brush?>,
    val selectedBackground: SolidColor?,
    val unselectedBackground: SolidColor,
    val tintState: Ref.ObjectRef<Color>,
    val selectedTint: Color,
    val unselectedTint: Color,
    val colorFilterState: Ref.ObjectRef<ColorFilter?>,
    val iconSizeState: Ref.ObjectRef<Dp>,
    val textStyleState: Ref.ObjectRef<TextStyle>
) : Function1<LazyGridScope, kotlin.Unit> {

    override operator fun invoke(gridScope: LazyGridScope) {

        // Unset or first tile shape falls back to a circle
        val tileShape = when (owner.bottomBar?.tileShape) {
            // The Int argument is a percentage, so square tiles get corners rounded to 20 percent
            // of their size.
            TileShape.SQUARE -> RoundedCornerShape(20)
            TileShape.RECTANGLE -> RectangleShape
            else -> CircleShape
        }

        // Debug log of the chosen shape, written on every grid build.
        Log.d(
            "Base Library",
            "Tile Shape---- $tileShape------"
        )

        // Arguments are positional, and the colour holder comes before the owner, unlike in the
        // list renderer; keep this order matched to BottomGridItemContent's parameters.
        val gridItemContent = BottomGridItemContent(
            selectedColorState,
            owner,
            selectedColor,
            unselectedColor,
            borderColorState,
            selectedBorderColor,
            unselectedBorderColor,
            backgroundState,
            selectedBackground,
            unselectedBackground,
            tintState,
            selectedTint,
            unselectedTint,
            colorFilterState,
            tileShape,
            iconSizeState,
            textStyleState
        )
        // A null list throws here; an empty list emits no cells.
        gridScope.items(owner.moreList!!.size) { index ->
            gridItemContent(this, index)
        }
    }
}
