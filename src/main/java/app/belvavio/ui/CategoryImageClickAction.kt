/*
 * Holds a view and a tag; every invoke forwards both to AMSCategoryComposeView.onItemClick.
 */
package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * Click callback that passes its tag to AMSCategoryComposeView.onItemClick.
 */
class CategoryImageClickAction(val view: AMSCategoryComposeView, val tag: TagItem) : Function0<Unit> {
    override fun invoke() { AMSCategoryComposeView.onItemClick(view, tag) }
}
