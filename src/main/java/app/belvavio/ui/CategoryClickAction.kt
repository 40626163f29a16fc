/*
 * Click callback that passes its view and tag item to AMSCategoryComposeView.onItemClick when
 * invoked.
 */
package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

class CategoryClickAction (
    private val view : AMSCategoryComposeView,
    private val item : TagItem
) : Function0<Unit> {
    override fun invoke() {
        AMSCategoryComposeView.onItemClick(view, item)
    }
}
