package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

/**
 * The resource is fixed at construction. The Int argument of invoke is not used.
 */
class CategoryImageComposable (private val  view : AMSCategoryComposeView,
                               private val resId : Int,
                               private val  changedFlags : kotlin.Int ) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2) ,
    kotlin.jvm.functions.Function2<m0.i_2, kotlin.Int, kotlin.Unit>
{
    override fun invoke(weightFloat: m0.i_2, CamerActivity: kotlin.Int) {
        // Bit 1 is always set on the forwarded flags.
        AMSCategoryComposeView.statusImage(view , resId  , weightFloat , changedFlags or 1)
    }
}
