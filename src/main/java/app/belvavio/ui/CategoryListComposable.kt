package app.belvavio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/** The content of the category view: its background, then the list or the grid. */
class CategoryListComposable (private val view : AMSCategoryComposeView,
                              private val category : CategoryValue,
                              private val items: List<TagItem>) {

    @Composable
    operator fun invoke() {
            // Background colour is applied before the size modifiers wrap it.
            Box(Modifier.background(view.backgroundColor).fillMaxWidth().fillMaxSize()) {
                // uiType 0 draws categoryList and 1 draws categoryGrid. Nothing is drawn for any
                // other value.
                val uiType = category.uiType
                if (uiType != 0) {
                    if (uiType == 1) {
                        AMSCategoryComposeView.categoryGrid(view, items, category)
                    }
                }
                else {
                    AMSCategoryComposeView.categoryList(view, items, category)
                }
            }
    }
}
