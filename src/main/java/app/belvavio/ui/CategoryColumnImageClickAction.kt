/*
 * A no-argument function object. Each invoke calls onItemClick with the stored view and tag, and
 * does nothing else.
 */
package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * Click callback that hands tag to AMSCategoryComposeView.onItemClick.
 */
class CategoryColumnImageClickAction(val view: AMSCategoryComposeView, val tag: TagItem) : Function0<Unit> {
    override fun invoke() { AMSCategoryComposeView.onItemClick(view, tag) }
}
