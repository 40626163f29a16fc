/*
 * Renders one row of a paged tag list as padded, clickable text, styled from the owning
 * TagsFragment.
 */
package app.search.ui

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import model.TagItem

internal class PagedItemsContent(
    private val pagingItems: LazyPagingItems<TagItem>,
    private val owner: TagsFragment
) {

    @Composable
    fun composeItem(
        scope: LazyItemScope,
        index: Int
    ) {
        // Indexing LazyPagingItems also tells Paging which position is being shown, which can
        // trigger loading. A placeholder gives null, which becomes an empty title.
        val item = pagingItems[index]
        val title = item?.title ?: ""

        Log.e("CustomApp", "Inside paging $index")
        Box(
            modifier = Modifier
                .padding(end = 40.dp)
                .clickable(onClick = PagedItemClickAction(owner, pagingItems, index))
        ) {
            androidx.compose.material3.Text(
                text = title,
                color = owner.textColor,
                style = owner.titleStyle
            )
        }
    }
}
