package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * The item is fixed at construction, so each tile reports its own item.
 */
class CategoryClickAction (
    private val view : AMSCategoryComposeView,
    private val item : TagItem
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(0) , kotlin.jvm.functions.Function0<kotlin.Unit>{
    override fun invoke() {
        AMSCategoryComposeView.onItemClick(view, item)
    }
}
