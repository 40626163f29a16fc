/*
 * Draws each MenuItem as a square Compose tile inside a ComposeView inflated from a layout, one
 * per RecyclerView row. Every style choice comes from the shared SideMenuState: the adapter's
 * fixed isSelected flag picks either its selected fields or its inactive ones for shape, colors,
 * icon, title and size. Fonts are built once in init into a Typography that every bind reuses. A
 * tap goes to onSubItemClicked when the item has children and to onRecyclerItemClicked otherwise.
 */
package app.sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView

import app.image.ImageUtils
import app.model.MenuItem
import app.thebibleunpacked.android.R
import app.ui.theme.GradientUtils

import android.util.Log

/**
 * isSelected is fixed for the adapter's lifetime, so every tile it binds reads the same set of
 * style fields from menu.
 */
class SideMenuAdapter(
    private var items: ArrayList<MenuItem>,
    private val menu: SideMenuState,
    private val isSelected: Boolean,
    context: Context,
    private val onRecyclerItemClicked: (MenuItem) -> Unit,
    private val onSubItemClicked: (MenuItem) -> Unit
) : RecyclerView.Adapter<SideMenuAdapter.SideMenuViewHolder>() {

    /**
     * The inflated layout must contain a ComposeView with id cv_item; the lookup runs once per
     * holder, not on each bind.
     */
    class SideMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val composeView: ComposeView = view.findViewById(R.id.cv_item)
    }

    private val textStyles: Typography

    init {
        val poppins = arrayOf(
            Font(R.font.poppinslight, FontWeight.Light),
            Font(R.font.poppinsregular, FontWeight.Normal),
            Font(R.font.poppinsmedium, FontWeight.Medium),
            Font(R.font.poppinssemibold, FontWeight.SemiBold)
        )
        FontFamily(*poppins)

        val axiforma = arrayOf(
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_bold, FontWeight.SemiBold)
        )
        // Both fonts share one family, so Medium resolves to axiforma_regular and SemiBold to
        // axiforma_bold.
        val axiformaFamily = FontFamily(axiforma.toList())

        // Only h1 to h3 are set, one style per icon-size tier chosen in onBindViewHolder.
        textStyles = Typography(
            h1 = TextStyle(fontFamily = axiformaFamily, fontSize = 14.sp, fontWeight = FontWeight.Medium),
            h2 = TextStyle(fontFamily = axiformaFamily, fontSize = 12.sp, fontWeight = FontWeight.Medium),
            h3 = TextStyle(fontFamily = axiformaFamily, fontSize = 10.sp, fontWeight = FontWeight.Medium)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SideMenuViewHolder, position: Int) {
        val item = items[position]

        // setContent replaces the whole composition on each bind, so a recycled holder shows only
        // the current item.
        holder.composeView.setContent {

            // ---------- SHAPE ----------
            val style = if (isSelected) menu.selectedShape else menu.shape

            val shape = when (style) {
                // 20 percent corner radius
                "square" -> RoundedCornerShape(20)
                "rectangular", "reactangular" -> RectangleShape
                else -> CircleShape
            }

            // ---------- COLORS ----------
            val textColorSpec = if (isSelected) menu.activeTextColor!! else menu.inactiveTextColor!!
            // The !! operators need the state's color fields for the current mode to be set; a
            // null one throws when the tile composes.
            val iconColorSpec = if (isSelected) menu.selectedIconTint!! else menu.iconTint!!

            val textColor = GradientUtils.colorFromStop(textColorSpec)
            val iconColor = GradientUtils.colorFromStop(iconColorSpec)

            // With applyTint false the filter is null and the image keeps its own colors.
            val iconFilter = if (item.applyTint) ColorFilter.tint(iconColor) else null

            // The border and background also use !!, so they need the same fields to be set.
            val borderColor = GradientUtils.colorFromStop(
                if (isSelected) menu.selectedBorderColor!! else menu.borderColor!!
            )
            val backgroundBrush = GradientUtils.createGradientBrush(
                if (isSelected) menu.selectedBackground!! else menu.background!!
            )

            val showIcon = if (isSelected) menu.selectedShowIcon else menu.showIcon
            val showTitle = if (isSelected) menu.selectedShowTitle else menu.showTitle

            // ---------- ICON SIZE ----------
            val size = if (isSelected) menu.selectedIconSize ?: 2 else menu.iconSize ?: 2
            // A null size reads as 2 above; 2 gives a 34dp icon, 14sp text and 16dp padding, 3
            // gives 30dp and 12sp, and any other value, such as 1, gives 27dp, 10sp and 9dp.
            val (iconSize, textStyle, itemPadding) = when (size) {
                2 -> Triple(34, textStyles.h1, 16)
                3 -> Triple(30, textStyles.h2, 16)
                else -> Triple(27, textStyles.h3, 9)
            }

            // ---------- UI ----------
            Box(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = itemPadding.dp,
                        end = itemPadding.dp,
                        bottom = 0.dp
                    )
                    .aspectRatio(1f)
                    .border(1.dp, borderColor, shape)
                    .background(backgroundBrush, shape)
                    .clip(shape)
                    .clickable {
                        // A null or empty children list counts as a leaf and goes to the plain
                        // item callback; any child routes to the sub-menu callback.
                        if (!item.children.isNullOrEmpty()) {
                            onSubItemClicked(item)
                        } else {
                            onRecyclerItemClicked(item)
                        }
                    }
            ) {
                // The column centres icon and title in the square, inset 5dp so content stays
                // inside the border.
                Column(
                    modifier = Modifier.fillMaxSize().padding(5.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // only image names without a path are loaded here
                    if (showIcon && !item.imageUrl.isNullOrEmpty() && !item.imageUrl!!.contains("/")) {
                        Log.d("Base Library", "Image Url---- ${item.imageUrl!!}------")
                        // The 5dp padding sits inside the iconSize box, so the drawn image is 10dp
                        // smaller than the tier size, for example 24dp at size 2.
                        Image(
                            painter = ImageUtils.painterFor(item.imageUrl!!),
                            contentDescription = "Javascript",
                            modifier = Modifier.size(iconSize.dp).padding(5.dp),
                            colorFilter = iconFilter
                        )
                        // The gap is added only with an icon, so a title-only tile has no space
                        // above its text.
                        Spacer(modifier = Modifier.height(6.dp))
                    }

                    // Titles are cut to one line with an ellipsis, so long names stay within the
                    // square tile.
                    if (showTitle) {
                        Text(
                            text = item.title.toString(),
                            modifier = Modifier.padding(1.dp),
                            color = textColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyle
                        )
                    }
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself; parent is still
     * passed so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_menu_compose_view_item, parent, false)

        return SideMenuViewHolder(view)
    }
}
