/*
 * Fits wherever a () -> Unit click handler is expected; invoking it calls onItemClick with its
 * view and tag.
 */
package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * Click callback; it forwards view and tag to onItemClick unchanged.
 */
class CategoryRowClickAction(val view: AMSCategoryComposeView, val tag: TagItem) : Function0<Unit> {
    override fun invoke() { AMSCategoryComposeView.onItemClick(view, tag) }
}
