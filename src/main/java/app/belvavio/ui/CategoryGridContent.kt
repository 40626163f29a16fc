package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import d0.q0_2

import model.TagItem

import x1.z_2

/**
 * The 1 given to Lambda must match Function1.
 */
class CategoryGridContent (private val items: List<TagItem>,
                           private val view : AMSCategoryComposeView,
                           private val resId : Int,
                           private val textStyle : z_2) : kotlin.jvm.internal.Lambda<kotlin.Unit>(1) , kotlin.jvm.functions.Function1<q0_2, kotlin.Unit>{
    override fun invoke(s: q0_2) {
        // The count passed here is items.size, and each row lambda reads the same list. Indices
        // therefore stay within items while the list is unchanged.
        q0_2.a(
            s,
            items.size,
            t0.b_2.c(
                2022318209,
                CategoryItemContent(items, view, resId , textStyle ),
                true
            )
        )

    }


}
