package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

class NoPostImageComposable (private val view : AMSCategoryComposeView) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),
    kotlin.jvm.functions.Function2 <m0.i_2,  kotlin.Int,  kotlin.Unit> {

    /**
     * Skips only when mask 11 of the flags equals 2 and s() is true.
     */
    override fun invoke(emotion: m0.i_2, changedFlags: kotlin.Int) {
        if (((changedFlags and 11) == 2) && emotion.s()) {
            emotion.w()

        } else {
            // Evaluated left to right, (0 or 64) and 64 passes 64 as the flags.
            AMSCategoryComposeView.statusImage(view , app.thebibleunpacked.android.R.drawable.img_no_post , emotion , 0 or 64 and 64)
        }
    }

}
