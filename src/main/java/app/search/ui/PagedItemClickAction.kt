package app.search.ui

import androidx.paging.compose.LazyPagingItems
import model.TagItem

class PagedItemClickAction(
    val owner: TagsFragment,
    val pagingItems: LazyPagingItems<TagItem>,
    val index: Int
) : () -> Unit {

    /**
     * Looks the item up by index at click time. A null entry (placeholder) throws here.
     */
    override fun invoke() {
        val item = pagingItems[index]!!
        owner.onTagClick(item)
    }
}
