package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * The 2 given to Lambda must match Function2. The changed flags passed in on each call are
 * ignored.
 */
class CategoryViewContent2 (private val view : AMSCategoryComposeView,
                            private val items: List<TagItem>,
                            private val category : CategoryValue, private val changedFlags : Int ) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2) , kotlin.jvm.functions.Function2<m0.i_2, kotlin.Int, kotlin.Unit>{
    override fun invoke(p0: m0.i_2, p1: kotlin.Int) {
      // The stored flags always get bit 1 set before being forwarded.
      AMSCategoryComposeView.categoryGrid(view,items, category, p0, changedFlags or 1)
    }
}
