/*
 * Draws the tags screen in Compose: a box that fills the width and height in the owner's
 * background colour. When uiType is 0 it holds the owner's paged tag list. Calling the instance
 * (invoke) runs the composable, so it can only be called from composable code.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import app.belvavio.ui.CategoryValue

/**
 * The tag screen's content: its background, and the paged tag list when the settings give layout 0.
 */
class TagsContent(val owner: TagsFragment, val settings: CategoryValue) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .background(owner.backColor)
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // Only uiType 0 draws the paged tag list. Any other value leaves an empty box with
            // just the background.
            if (settings.uiType == 0) {
                val tagList = owner.getViewModel().tagsFlow
                // Collects the view model's paging flow in this composition, so the list
                // recomposes as pages arrive.
                val lazyItems = tagList.collectAsLazyPagingItems()
                owner.PagedTagList(lazyItems)
            }
        }
    }
}
