/*
 * Stand-in for the maker's base-library category view (com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView),
 * which is not published: a Compose view that draws the categories through the app's app/belvavio/ui rows
 * and tiles in the layout a CategoryValue gives, or a status image, and reports taps to its PageListener.
 */
package com.obvomex.baselibrary.belvaVio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.belvavio.ui.CategoryGridContent
import app.belvavio.ui.CategoryListBuilder
import app.belvavio.ui.CategoryListComposable
import app.belvavio.ui.CategoryValue
import app.belvavio.ui.NoInternetImageComposable
import app.belvavio.ui.NoPostImageComposable
import app.belvavio.ui.OvalShape
import app.thebibleunpacked.android.R
import app.ui.theme.AppFonts
import app.ui.theme.GradientUtils
import belvavio.PageListener
import coil.compose.rememberAsyncImagePainter
import com.obvomex.baselibrary.custompages.AMSPageListValue
import model.TagItem
import java.util.IdentityHashMap

class AMSCategoryComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val composeView = ComposeView(context).also { addView(it) }
    private var listener: PageListener? = null
    /** The entry each drawn item came from, to report a tap with it. */
    private val entries = IdentityHashMap<TagItem, AMSPageListValue>()

    // The look of the rows and tiles, from the CategoryValue last set
    var isTextInside = false
    var showImage = true
    /** The tiles' shape, and their width over height (the image ratio). */
    var tileShape: Shape = RectangleShape
    var tileAspectRatio = 1f
    var backgroundColor: Brush = SolidColor(Color.White)
    var overlayColor: Brush = SolidColor(Color.Transparent)
    var itemBackground: Brush = SolidColor(Color.White)
    var textColor: Color = Color.Black
    val textStyle = TextStyle(fontSize = 14.sp, fontFamily = AppFonts.axiformaFamily)

    fun setPageListener(listener: PageListener) {
        this.listener = listener
    }

    /**
     * Draws items in the layout of category: uiType 0 a list (cards when hasBackground, the title
     * first when isInverted), 1 a grid of colCount columns (titles inside the tiles when isTextInSide).
     */
    fun setCategoryData(items: MutableList<AMSPageListValue>, category: CategoryValue) {
        entries.clear()
        val tagItems = items.map(::toTagItem)
        isTextInside = category.isTextInSide
        showImage = category.showImage
        tileAspectRatio = ratio(category.imageRatio)
        tileShape = when (category.imageShape) {
            "circle", "oval" -> OvalShape(tileAspectRatio)
            "rounded" -> RoundedCornerShape(10.dp)
            else -> RectangleShape
        }
        backgroundColor = category.backgroundColor?.let(GradientUtils::createGradientBrush) ?: SolidColor(Color.White)
        overlayColor = category.imageOverlayColor?.let(GradientUtils::createGradientBrush) ?: SolidColor(Color.Transparent)
        itemBackground = category.tileBackColor?.let(GradientUtils::createGradientBrush) ?: SolidColor(Color.White)
        textColor = category.textColor?.let(GradientUtils::colorFromStop) ?: Color.Black
        composeView.setContent { CategoryListComposable(this, category, tagItems)() }
    }

    fun showEmptyState() = composeView.setContent { NoPostImageComposable(this)() }

    fun showNoInternet() = composeView.setContent { NoInternetImageComposable(this)() }

    private fun toTagItem(value: AMSPageListValue): TagItem =
        TagItem().apply {
            id = value.id
            name = value.title
            image = value.image
            children = value.children?.map(::toTagItem)
            entries[this] = value
        }

    /** "w:h" as w / h; 1 when missing or not a ratio. */
    private fun ratio(text: String?): Float {
        val parts = text?.split(":")?.mapNotNull { it.trim().toFloatOrNull() }
        return if (parts != null && parts.size == 2 && parts[0] > 0 && parts[1] > 0) parts[0] / parts[1] else 1f
    }

    companion object {
        @JvmStatic
        fun onItemClick(view: AMSCategoryComposeView, item: TagItem) {
            view.entries[item]?.let { view.listener?.onPositionItemClick(it) }
        }

        /** A status image in the middle of the view, named by its resource for accessibility. */
        @Composable
        @JvmStatic
        fun statusImage(view: AMSCategoryComposeView, @DrawableRes resId: Int) {
            Box(Modifier.fillMaxSize().background(view.backgroundColor), contentAlignment = Alignment.Center) {
                Image(painterResource(resId), LocalContext.current.resources.getResourceEntryName(resId), Modifier.size(156.dp))
            }
        }

        @Composable
        @JvmStatic
        fun categoryList(view: AMSCategoryComposeView, items: List<TagItem>, category: CategoryValue) {
            LazyColumn(Modifier.fillMaxSize(), content = CategoryListBuilder(items, category.hasBackground, view, category.isInverted))
        }

        @Composable
        @JvmStatic
        fun categoryGrid(view: AMSCategoryComposeView, items: List<TagItem>, category: CategoryValue) {
            LazyVerticalGrid(
                GridCells.Fixed(maxOf(1, category.colCount ?: 1)),
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 16.dp),
                content = CategoryGridContent(items, view, R.drawable.img_placeholder, view.textStyle)
            )
        }

        /** A list row's thumbnail, when images show. */
        @Composable
        @JvmStatic
        fun CategoryImage(host: AMSCategoryComposeView, item: TagItem) {
            if (host.showImage) {
                Image(
                    rememberAsyncImagePainter(item.image, painterResource(R.drawable.img_placeholder), painterResource(R.drawable.img_placeholder)),
                    "",
                    Modifier.height(56.dp).aspectRatio(host.tileAspectRatio).clip(host.tileShape),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
