/*
 * Feeds a paged list of AMSPostListValue items into a RecyclerView in which every row is a
 * ComposeView. onCreateViewHolder inflates one of two layouts depending on isComposeLayout,
 * PostViewHolder looks up the ComposeView inside it, and onBindViewHolder passes this adapter and
 * the row's item to PostCardContent as that view's content. PostItemContent draws a post card from
 * one item with the adapter's shared text styles and sends taps to onItemClick. PostDiffCallback
 * tells the paging library which rows match and which changed, and stripHtml turns HTML
 * description text into plain text.
 */
package app.obvomex.postlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.thebibleunpacked.android.R

import app.ui.theme.AppFonts.axiformaFamily

import coil.compose.rememberAsyncImagePainter

import java.util.regex.Pattern

/**
 * isComposeLayout is read only when a row is created, so it picks the layout for every row this
 * adapter makes; onItemClick receives the tapped item itself, not its position.
 */
class PostListAdapter(
    context: Context,
    val isComposeLayout: Boolean,
    val onItemClick: (AMSPostListValue) -> Unit
) : PagingDataAdapter<AMSPostListValue, PostListAdapter.PostViewHolder>(PostDiffCallback) {

    /**
     * Title text for the card: near-black, 14sp, semi-bold, in the axiforma family.
     */
    val titleStyle = TextStyle(
        color = Color(0xFF1F1F1F), fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = axiformaFamily
    )
    val dateStyle = TextStyle(
        color = Color(0xFF1A1A1A), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = axiformaFamily
    )
    /**
     * Used for the stripped description in PostItemContent, despite the name.
     */
    val authorStyle = TextStyle(
        color = Color(0xFF6F6F6F), fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = axiformaFamily
    )
    /**
     * Carries no color, so each Text that uses it passes its own color; the author gets grey
     * 111,111,111 and the subtitle lighter 176,176,176.
     */
    val captionStyle = TextStyle(
        fontSize = 9.sp, fontWeight = FontWeight.Normal, fontFamily = axiformaFamily
    )

    /**
     * Holds only the ComposeView; all row content comes from PostCardContent.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Both layouts must contain a ComposeView with id post_main; if the lookup finds nothing,
        // assigning it to this non-null property throws when the holder is built.
        val composeView: ComposeView = itemView.findViewById(R.id.post_main)
    }

    /**
     * viewType is ignored, since all rows share one type and differ only by the adapter-wide flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view = if (isComposeLayout) {
            LayoutInflater.from(parent.context).inflate(R.layout.ams_post_compose, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.ams_post_compose2, parent, false)
        }
        return PostViewHolder(view)
    }

    /**
     * Draws one post as a white rounded card with text on the left and an 80dp image on the right.
     */
    @Composable
    fun PostItemContent(item: AMSPostListValue) {
        val isExpanded = remember { mutableStateOf(false) }
        // The bottom padding comes before the background, so it leaves a 10dp gap between cards
        // outside the border. The 14dp inner padding comes before clickable, so only the area
        // inside that padding answers taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, Color(235, 235, 235), RoundedCornerShape(10.dp))
                .padding(14.dp)
                .clickable { onItemClick(item) }
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .align(Alignment.CenterStart)
            ) {
                // weight(1f) lets the text column take whatever width remains after the image box,
                // and its end padding keeps 14dp between text and image.
                Column(
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .weight(1f)
                ) {
                    // A null title shows as an empty line, and long titles are cut after three
                    // lines with an ellipsis.
                    Text(
                        text = item.itemTitle ?: "",
                        modifier = Modifier.padding(bottom = 6.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = titleStyle
                    )

                    // Only a non-null, non-empty description is shown. It passes through stripHtml
                    // first, so each "&nbsp;" becomes a line break that counts toward the
                    // three-line limit.
                    item.itemDesc.let { desc ->
                        if (!desc.isNullOrEmpty()) {
                            HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_COMPACT)
                            Text(
                                text = stripHtml(desc),
                                modifier = Modifier.padding(bottom = 10.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                                style = authorStyle
                            )
                        }
                    }

                    // Meta line, left to right: thumbnail, author, dot, subtitle, featured icon.
                    // Each part is optional.
                    Row(
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    ) {
                        // The author and its dot sit inside this check too, so when hasImage is
                        // false only the subtitle and featured icon can appear.
                        if (item.hasImage) {
                            item.itemThumbnail.let { image ->
                                if (!image.isNullOrEmpty()) {
                                    // Small 16dp round avatar, loaded asynchronously from the
                                    // thumbnail URL.
                                    Image(
                                        painter = rememberAsyncImagePainter(item.itemThumbnail),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(end = 6.dp)
                                            .size(16.dp)
                                            .background(Color.Transparent, CircleShape)
                                            .clip(CircleShape)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }
                            item.itemAuthor.let { author ->
                                if (!author.isNullOrEmpty()) {
                                    Text(
                                        text = author,
                                        modifier = Modifier
                                            .padding(end = 4.dp)
                                            .align(Alignment.CenterVertically),
                                        color = Color(111, 111, 111),
                                        style = captionStyle
                                    )
                                    // separator dot between author and date
                                    if (item.showDetails) {
                                        // The dot needs both a non-empty author and showDetails;
                                        // for example, with showDetails false the author shows
                                        // alone and no subtitle follows.
                                        Box(
                                            modifier = Modifier
                                                .padding(end = 4.dp)
                                                .size(3.dp)
                                                .background(Color(207, 207, 207), CircleShape)
                                                .align(Alignment.CenterVertically)
                                        )
                                    }
                                }
                            }
                        }

                        // Shown whenever showDetails is true, even with no author before it; a
                        // null subtitle renders as empty text.
                        if (item.showDetails) {
                            Text(
                                text = item.itemSubtitle ?: "",
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .align(Alignment.CenterVertically),
                                color = Color(176, 176, 176),
                                style = captionStyle
                            )
                        }

                        // Fixed 10 by 9.5dp badge from app resources, not loaded over the network.
                        if (item.isFeatured) {
                            Image(
                                painter = painterResource(R.drawable.nc_featured),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(10.dp)
                                    .align(Alignment.CenterVertically)
                                    .height(9.5.dp)
                            )
                        }
                    }
                }

                Box {
                    // The placeholder drawable shows while the URL loads and again if loading
                    // fails. Crop fills the 80dp square before the corners are rounded.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = item.itemImageUrl,
                            placeholder = painterResource(R.drawable.img_placeholder),
                            error = painterResource(R.drawable.img_placeholder)
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.TopEnd)
                            .clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    /**
     * Called again whenever a recycled holder is reused, so content is set fresh on each bind.
     */
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // The paging adapter can return null for a position whose data has not loaded; the bind
        // then ends early and the ComposeView keeps whatever content it last had.
        val item = getItem(position) ?: return
        // PostCardContent is given this adapter along with the item, and the value it returns is
        // invoked inside the setContent block.
        holder.composeView.setContent { PostCardContent(this, item)() }
    }

    companion object {
        /**
         * JvmStatic lets Java code call it as a plain static method on the adapter class. An empty
         * input returns an empty string.
         */
        @JvmStatic
        fun stripHtml(html: String): String {
            // Each "&nbsp;" becomes a line break; the pattern below then removes the tags
            val spaced = html.replace("&nbsp;", "\n")
            // Removes anything between angle brackets. For example, "<p>Hi&nbsp;there</p>" becomes
            // "Hi\nthere". Other entities such as "&amp;" are left as they are.
            return Pattern.compile("<[^>]+>|&nbsp;").matcher(spaced).replaceAll("")
        }
    }

    /**
     * Passed to the PagingDataAdapter constructor and used to decide between moving, updating or
     * rebinding rows.
     */
    object PostDiffCallback : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue): Boolean {
            // Rows are matched by itemLink, so two items with the same link, including two null
            // links, count as the same row.
            return oldItem.itemLink == newItem.itemLink
        }

        override fun areContentsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue): Boolean {
            // Relies on AMSPostListValue's equals; when it returns false the matched row is
            // rebound with the new item.
            return oldItem == newItem
        }
    }
}
