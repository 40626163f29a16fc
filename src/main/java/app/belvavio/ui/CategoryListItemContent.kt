/*
 * Composes one row of a category list for items[index] in one of three shapes. When hasBackground
 * and isInverted are set, it is a card in host.itemBackground with the title before the image.
 * When only hasBackground is set, it is a card with the image, then the title, then an optional
 * arrow. Otherwise it is a plain white row. Colours, text style, image visibility and clicks all
 * come from host, so one instance serves every row of a list. Every tappable part calls
 * AMSCategoryComposeView.onItemClick with host and the row's item.
 */
package app.belvavio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.thebibleunpacked.android.R

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import extensions.categoryItemStyle

import android.util.Log

import model.TagItem

/**
 * Renders one item of the category list. [hasBackground] selects the card layout; in it,
 * [isInverted] puts the title before the category image instead of after it.
 */
class CategoryListItemContent(
    val items: List<TagItem>,
    val hasBackground: Boolean,
    val host: AMSCategoryComposeView,
    val isInverted: Boolean,
) {

    /**
     * Reads items[index] and picks a layout from the constructor flags. Nothing is remembered, so
     * each recomposition rebuilds the row from host's current fields.
     */
    @Composable
    fun Content(index: Int) {
        // index comes from LazyListScope.items(items.size), so it always lies in 0 until
        // items.size.
        val itemAt = items[index]
        // hasBackground chooses between the two card variants below and the plain white row in the
        // else branch.
        if (hasBackground) {
            // Only the first card gets 20dp above it; later cards get 10dp, so the list opens with
            // a larger gap than the one between cards.
            val imageTopPadding = if (index == 0) 20.dp else 10.dp
            // This Box's own padding adds space only at the top and at the end (16dp); the start
            // and bottom are 0.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .categoryItemStyle()
                    .background(Color.White)
                    .padding(start = 0.dp, top = imageTopPadding, end = 16.dp, bottom = 0.dp),
            ) {
                // This variant makes the whole row clickable and puts the title before the image.
                if (isInverted) {
                    // clickable comes after padding, so only the content inside the 16dp and 10dp
                    // insets reacts to taps, not the card's padding band.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(host.itemBackground, RoundedCornerShape(10.dp))
                            .padding(start = 16.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                            .clickable { AMSCategoryComposeView.onItemClick(host, itemAt) },
                    ) {
                        // Without an image, 30dp above and below the title gives the text-only
                        // card its height; with an image, only a 10dp gap before it is kept.
                        val textPadding = if (host.showImage) {
                            // Example: with showImage true, the title keeps only a 10dp gap at its
                            // end, before the image that follows it.
                            PaddingValues(0.dp, 0.dp, 10.dp, 0.dp)
                        } else {
                            PaddingValues(0.dp, 30.dp, 10.dp, 30.dp)
                        }
                        // A null name renders as empty text; weight(1f) takes the free width,
                        // which pushes the image to the row's end. Titles past three lines are
                        // ellipsized.
                        Text(
                            text = itemAt.name ?: "",
                            modifier = Modifier
                                .padding(textPadding)
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = host.textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = host.textStyle,
                        )
                        // It comes after the weighted title, so the image sits at the row's right
                        // end.
                        AMSCategoryComposeView.CategoryImage(host, itemAt)
                    }
                } else {
                    // This Row has no click handler of its own; taps are caught by the title and
                    // by the arrow.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(host.itemBackground, RoundedCornerShape(10.dp))
                            .padding(start = 10.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                    ) {
                        // The image comes first, so in this layout the title follows it, and the
                        // arrow, when shown, comes last.
                        AMSCategoryComposeView.CategoryImage(host, itemAt)
                        // For example, with showImage false the title gets 30dp top and bottom and
                        // 20dp at the end, with no start gap.
                        val textPadding = if (host.showImage) {
                            // With an image, the title gets 16dp on the left, away from the image,
                            // and 20dp on the right before the arrow or the edge.
                            PaddingValues(16.dp, 0.dp, 20.dp, 0.dp)
                        } else {
                            PaddingValues(0.dp, 30.dp, 20.dp, 30.dp)
                        }
                        // padding comes before clickable, so the space around the title is not
                        // tappable. weight is Row parent data and works at any point in the chain.
                        Text(
                            text = itemAt.name ?: "",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(textPadding)
                                .clickable { AMSCategoryComposeView.onItemClick(host, itemAt) }
                                .weight(1f),
                            color = host.textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = host.textStyle,
                        )
                        // Read once into a local, which lets the null check below smart-cast it
                        // for isNotEmpty.
                        val itemTags = itemAt.children
                        // The arrow appears only for items whose children list is non-null and
                        // non-empty.
                        if (itemTags != null && itemTags.isNotEmpty()) {
                            // ColorFilterIcon is a BoxScope extension, so it needs this Box to be
                            // called and centred.
                            Box(
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically),
                            ) {
                                // The arrow comes after the weighted title, so it sits at the
                                // row's right end.
                                ColorFilterIcon(itemAt, host)
                            }
                        }
                    }
                }
            }
        } else {
            // Logs on every composition of a row in this layout, not once per list.
            Log.d("Base Library", "Inside layout1")
            val showImage = host.showImage
            // The Row inside has no padding, so the image sits flush with the left edge; only this
            // Box's 16dp end inset keeps content off the right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 0.dp),
            ) {
                // This layout uses a white row instead of host.itemBackground, skips
                // categoryItemStyle, and gives every item the same 20dp top gap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(10.dp)),
                ) {
                    AMSCategoryComposeView.CategoryImage(host, itemAt)
                    // Same rule as the card layout: text-only rows get 20dp above and below
                    // instead of a 16dp start gap after the image.
                    val textPadding = if (host.showImage) {
                        PaddingValues(16.dp, 0.dp, 16.dp, 0.dp)
                    } else {
                        PaddingValues(0.dp, 20.dp, 16.dp, 20.dp)
                    }
                    // Unlike the card layouts, weight comes before clickable here; the tap area is
                    // still the title inside its padding.
                    Text(
                        text = itemAt.name ?: "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(textPadding)
                            .weight(1f)
                            .clickable { AMSCategoryComposeView.onItemClick(host, itemAt) },
                        color = host.textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = host.textStyle,
                    )
                    val itemTags = itemAt.children
                    // Same arrow rule as the card layout: only non-null, non-empty children show
                    // it.
                    if (itemTags != null && itemTags.isNotEmpty()) {
                        // This Box has no padding modifier. The card layout's padding is all
                        // zeros, so the arrows in both layouts sit alike.
                        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                            ColorFilterIcon(itemAt, host)
                        }
                    }
                }
            }
        }
    }

    /** Arrow shown for items that have children, tinted with the text colour at half alpha. */
    @Composable
    private fun BoxScope.ColorFilterIcon(itemAt: TagItem, host: AMSCategoryComposeView) {
        // The 14dp arrow is clickable by itself, so it triggers the same onItemClick as the title.
        Image(
            painter = painterResource(R.drawable.ic_arrow_next),
            contentDescription = "",
            modifier = Modifier
                .size(14.dp)
                .align(Alignment.Center)
                .clickable { AMSCategoryComposeView.onItemClick(host, itemAt) },
            colorFilter = ColorFilter.tint(host.textColor.copy(alpha = 0.5f)),
        )
    }
}
