/*
 * Implements Function0, so it can be passed as a click lambda; invoke forwards its view and tag.
 */
package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * Click callback; each call passes view and tag to onItemClick.
 */
class CategoryTileClickAction(val view: AMSCategoryComposeView, val tag: TagItem) : Function0<Unit> {
    override fun invoke() { AMSCategoryComposeView.onItemClick(view, tag) }
}
