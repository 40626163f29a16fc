package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import app.models.UiSettings
import app.viewmodel.SplashViewModel
import kotlin.jvm.internal.Ref

/**
 * Settings are read through the ObjectRef at composition time, so a replaced UiSettings in
 * settings.element is picked up on recomposition.
 */
class ComposeSearchContent(val owner: TagsFragment, val settings: Ref.ObjectRef<UiSettings>) {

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
            if (settings.element.uiType == 0) {
                // The view model must be a SplashViewModel or this cast throws.
                val tagList = (owner.getViewModel() as SplashViewModel).tagsFlow
                val lazyItems = tagList.collectAsLazyPagingItems()
                owner.PagedTagList(lazyItems)
            }
        }
    }
}
