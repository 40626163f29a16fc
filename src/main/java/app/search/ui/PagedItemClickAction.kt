package app.search.ui

import androidx.paging.compose.LazyPagingItems
import model.TagItem

class PagedItemClickAction(
    val owner: TagsFragment,
    val pagingItems: LazyPagingItems<TagItem>,
    val index: Int
) : () -> Unit {

    /**
     * Looks the item up by index at click time. A null entry (placeholder) is not tapped on.
     */
    override fun invoke() {
        val item = pagingItems[index] ?: return
        owner.onTagClick(item)
    }
}
