/*
 * Draws one post as a Compose card: a 130dp header image, an author row, the title, an optional
 * description and an optional details row, stacked in a white rounded column that sends clicks to
 * the owner. The owner supplies the text styles and the click handler and chooses the layout mode.
 * In the other mode the card defers entirely to PostItemContent.
 */
package app.obvomex.postlist

import android.text.Spanned
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.thebibleunpacked.android.R
import coil.compose.rememberAsyncImagePainter

/**
 * Draws one post card; when the owner is not in compose layout mode, the owner's PostItemContent
 * draws it instead.
 */
class PostCardContent(private val owner: PostListAdapter, private val item: PostItem) {
    /**
     * Because invoke is an operator, a caller draws the card with PostCardContent(owner, item)()
     * inside a composable.
     */
    @Composable
    operator fun invoke() {
        val isExpanded = remember { mutableStateOf(false) }
        // The mode is read on every composition, so the choice follows whatever
        // owner.isComposeLayout holds at that time.
        if (owner.isComposeLayout) {
            // Modifier order matters here: the 1dp padding comes first, so the white rounded
            // background and the click area both sit inside a 1dp unpainted margin, and a tap on
            // that margin does nothing.
            Column(
                modifier = Modifier
                    .padding(1.dp)
                    .background(Color(255, 255, 255), RoundedCornerShape(10.dp))
                    .clickable { owner.onItemClick(item) },
                horizontalAlignment = Alignment.Start
            ) {
                // The header image is always drawn, even with a null URL. The placeholder fills it
                // while loading and on error, so the card keeps its 130dp header.
                Box(modifier = Modifier.align(Alignment.Start)) {
                    // Crop scales the image to cover the full width and the 130dp height, cutting
                    // off what overflows, and the clip rounds its corners to match the card's
                    // 10dp.
                    Image(
                        rememberAsyncImagePainter(
                            item.itemImageUrl,
                            placeholder = painterResource(R.drawable.img_placeholder),
                            error = painterResource(R.drawable.img_placeholder)
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(130.dp)
                            .align(Alignment.TopCenter)
                            .clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }

                // hasImage is always true in PostItem, so this row and its padding always appear,
                // even when the author and the thumbnail are both missing.
                if (item.hasImage) {
                    // The 10dp start lines the row up with the title below; the other sides get
                    // 10dp above, 6dp right and 8dp below.
                    Row(modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 6.dp, bottom = 8.dp)) {
                        // A null or empty thumbnail skips the avatar, leaving the author text at
                        // the row's start.
                        item.itemThumbnail?.let { thumbnail ->
                            if (thumbnail.isNotEmpty()) {
                                // The light gray circle is drawn behind the thumbnail, so a blank
                                // circle shows until the image loads.
                                Image(
                                    rememberAsyncImagePainter(thumbnail),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 6.dp)
                                        .size(16.dp)
                                        .background(Color.LightGray, CircleShape)
                                        .clip(CircleShape)
                                        .align(Alignment.CenterVertically)
                                )
                            }
                        }

                        // Same rule as the thumbnail: a null or empty author adds no text, so with
                        // only an avatar the row holds a lone 16dp circle.
                        item.itemAuthor?.let { author ->
                            if (author.isNotEmpty()) {
                                // Centered vertically against the 16dp avatar.
                                val authorModifier = Modifier
                                    .padding(end = 4.dp)
                                    .align(Alignment.CenterVertically)
                                // The explicit gray (111, 111, 111) overrides any color in
                                // owner.captionStyle, while the rest of that style still applies.
                                Text(
                                    text = author,
                                    modifier = authorModifier,
                                    color = Color(111, 111, 111),
                                    style = owner.captionStyle
                                )
                            }
                        }
                    }
                }

                // Parsed but not displayed; the texts below show the stripped form
                val title: Spanned = HtmlCompat.fromHtml(item.itemTitle ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                // The title is always shown. A null title becomes empty text that still keeps its
                // 6dp bottom padding.
                Text(
                    text = PostListAdapter.stripHtml(item.itemTitle ?: ""),
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = owner.titleStyle
                )
                val desc: Spanned = HtmlCompat.fromHtml(item.itemDesc ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
                // A null or empty description drops the whole block, padding included, so the
                // details row sits right under the title.
                if (!item.itemDesc.isNullOrEmpty()) {
                    // No explicit color is set, so the color comes from owner.authorStyle; the
                    // text is cut to 3 lines with an ellipsis, and its 8dp bottom padding
                    // separates it from the details row.
                    Text(
                        text = PostListAdapter.stripHtml(item.itemDesc ?: ""),
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 8.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = owner.authorStyle
                    )
                }
                // The row appears only when a subtitle or the featured badge needs it. The 5dp end
                // padding keeps the subtitle apart from the badge.
                if (item.showDetails || item.isFeatured) {
                    // One modifier is shared, so the subtitle always gets the same 5dp end gap;
                    // align is added where it is used because it exists only inside the Row's
                    // scope.
                    val textModifier = Modifier.padding(end = 5.dp)
                    // The row has no top padding and relies on the text above: 8dp under a
                    // description, or 6dp under the title alone. Its 14dp bottom padding closes
                    // the card.
                    Row(modifier = Modifier.padding(start = 10.dp, bottom = 14.dp)) {
                        // A null subtitle renders as empty text but still takes its end padding.
                        if (item.showDetails) {
                            // A lighter gray (176) than the author text, in the caption style,
                            // centered vertically in the row.
                            Text(
                                text = item.itemSubtitle ?: "",
                                modifier = textModifier.align(Alignment.CenterVertically),
                                color = Color(176, 176, 176),
                                style = owner.captionStyle
                            )
                        }
                        // With showDetails false the badge is the row's first child, so it sits
                        // right at the 10dp start padding.
                        if (item.isFeatured) {
                            // No alignment is set, so the 9.5dp-tall badge sits at the Row's
                            // default top rather than centered against the subtitle.
                            Image(
                                painter = painterResource(id = R.drawable.nc_featured),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(10.dp)
                                    .height(9.5.dp)
                            )
                        }
                    }
                }
            }
        } else {
            // None of the modifiers above wrap this call, so padding, background and clicks depend
            // wholly on PostItemContent.
            owner.PostItemContent(item)
        }
    }
}
