/*
 * Fills a lazy list with one row per tag item, handing the flags and host to one shared content
 * object that draws each row by index.
 */
package app.belvavio.ui

import androidx.compose.foundation.lazy.LazyListScope

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/** Registers the per-item renderer into the LazyListScope. */
class CategoryListBuilder(
    val items: List<TagItem>,
    val hasBackground: Boolean,
    val host: AMSCategoryComposeView,
    val isInverted: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Built once per invoke and reused by every row.
        val itemContent = CategoryListItemContent(items, hasBackground, host, isInverted)
        // Registers items.size rows, so an empty list adds none.
        lazyListScope.items(items.size) { index -> itemContent.Content(index) }
    }
}
