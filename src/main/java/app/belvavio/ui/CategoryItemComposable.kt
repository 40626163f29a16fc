package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import model.TagItem

/**
 * The Int argument of invoke is ignored. Only the flags captured at construction are forwarded.
 */
class CategoryItemComposable (
    private val view : AMSCategoryComposeView,
    private val item : TagItem,

    private val changedFlags : kotlin.Int,
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2) , kotlin.jvm.functions.Function2 < m0.i_2 , kotlin.Int, kotlin.Unit>{


    override fun invoke(weightFloat : m0.i_2,  zoomCamera: kotlin.Int) {

        // Bit 1 is always set on the forwarded flags.
        AMSCategoryComposeView.categoryItem(view, item, weightFloat, changedFlags  or 1)
    }

}
