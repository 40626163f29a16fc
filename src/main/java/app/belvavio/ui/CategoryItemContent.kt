/*
 * Draws one category tile in one of two layouts, chosen by view.isTextInside: the title laid over
 * the image, or the image stacked above the title. Each tile looks up its tag item by index in the
 * shared items list. It loads item.image asynchronously, with the resId drawable as both the
 * placeholder and the error image. Size and outline come from the view's tileShape and
 * tileAspectRatio. The tile and its image get separate click-action objects, each built from the
 * view and the item.
 */
package app.belvavio.ui

import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import extensions.categoryItemStyle

import model.TagItem

/**
 * One tile of the category grid. Each call reads one entry of items by index.
 */
class CategoryItemContent (
    private  val items : List<TagItem>,
    private val view : AMSCategoryComposeView,
    private val resId : Int,
    private val textStyle : TextStyle
) {

    /**
     * The index must be within items, or items[index] throws IndexOutOfBoundsException; the grid's
     * slot count keeps it in range.
     */
    @Composable
    fun Content(index : kotlin.Int) {
            val item = items[index]

            // This runs on every composition of the tile, not only the first, so the same image
            // can be logged many times.
            Log.d("Base Library", "Image --- ${item.image}")

            if (view.isTextInside) {
                // Title drawn over the image, on an overlay box
                // Both branches use the same outer padding values: 0, 16, 16, 0.
                Box(
                    Modifier.padding(0.dp, 16.dp, 16.dp, 0.dp).categoryItemStyle()
                        .background(Color.Transparent, view.tileShape).aspectRatio(view.tileAspectRatio)
                        .clickable(onClick = CategoryTileClickAction(view, item))
                ) {
                    // With showImage false, the overlay box and the title are still drawn, so the
                    // tile keeps its shape and size from the outer Box.
                    if (view.showImage) {
                        // ContentScale.Crop fills the tile and trims whatever exceeds the aspect
                        // ratio, and clip cuts the image to tileShape. A tap on the image goes to
                        // the image's own clickable instead of the outer Box's.
                        Image(
                            rememberAsyncImagePainter(item.image, painterResource(resId), painterResource(resId)),
                            "",
                            Modifier.fillMaxSize().background(Color.Transparent, view.tileShape)
                                .aspectRatio(view.tileAspectRatio).clickable(onClick = CategoryImageClickAction(view, item))
                                .clip(view.tileShape),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // A Box draws its children in order, so this overlay comes after the image and
                    // tints it with overlayColor.
                    Box(Modifier.background(view.overlayColor, view.tileShape).aspectRatio(view.tileAspectRatio))

                    // As the last child, the title is drawn on top of the overlay. A null name
                    // shows as empty text, and text beyond three lines ends in an ellipsis.
                    Text(
                        item.name ?: "",
                        Modifier.align(Alignment.Center).padding(10.dp),
                        color = view.textColor,
                        textAlign = TextAlign.Justify,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = textStyle
                    )
                }
            } else {
                // Image above, title below, inside a column
                // Title padding is 0, 50, 10, 10 without an image and 3, 6, 3, 0 with one.
                var textPadding = PaddingValues(0.dp, 50.dp, 10.dp, 10.dp)
                if (view.showImage) {
                    textPadding = PaddingValues(3.dp, 6.dp, 3.dp, 0.dp)
                }
                // Here the click is on the whole row Box, which has no aspectRatio, so the tile
                // height follows its column content.
                Box(
                    Modifier.fillMaxWidth().padding(0.dp, 16.dp, 16.dp, 0.dp).categoryItemStyle()
                        .clickable(onClick = CategoryRowClickAction(view, item))
                ) {
                    Column(Modifier.fillMaxWidth().align(Alignment.Center)) {
                        if (view.showImage) {
                            // As in the overlay layout, the image has its own click action and
                            // uses resId as both its placeholder and its error image.
                            Image(
                                rememberAsyncImagePainter(item.image, painterResource(resId), painterResource(resId)),
                                "",
                                Modifier.fillMaxSize().background(Color.Transparent, view.tileShape)
                                    .aspectRatio(view.tileAspectRatio).clickable(onClick = CategoryColumnImageClickAction(view, item))
                                    .clip(view.tileShape),
                                contentScale = ContentScale.Crop
                            )
                        }

                        // The title is centred horizontally under the image, and textPadding,
                        // chosen above from showImage, is applied here.
                        Text(
                            item.name ?: "",
                            Modifier.align(Alignment.CenterHorizontally).padding(textPadding),
                            color = view.textColor,
                            textAlign = TextAlign.Justify,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = textStyle
                        )
                    }
                }
            }
    }
}
