/*
 * Builds the category grid from a LazyGridScope by declaring one lazily composed slot per tag
 * item, each drawn by a single shared CategoryItemContent.
 */
package app.belvavio.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.text.TextStyle

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * The content of the category grid: one CategoryItemContent tile per item.
 */
class CategoryGridContent (private val items: List<TagItem>,
                           private val view : AMSCategoryComposeView,
                           private val resId : Int,
                           private val textStyle : TextStyle) : Function1<LazyGridScope, kotlin.Unit>{
    override fun invoke(s: LazyGridScope) {
        val itemContent = CategoryItemContent(items, view, resId , textStyle )
        // The slot count is taken from items.size, so every index passed to Content stays within
        // the list that CategoryItemContent reads.
        s.items(items.size) { index -> itemContent.Content(index) }

    }


}
