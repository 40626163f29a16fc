package app.belvavio.ui

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

class NoInternetImageComposable (private val view : AMSCategoryComposeView) :
    kotlin.jvm.internal.Lambda<kotlin.Unit>(2) ,
    kotlin.jvm.functions.Function2<m0.i_2, kotlin.Int, kotlin.Unit> {


        /**
         * Same skip rule as the list lambda: mask 11 must equal 2 and s() must be true.
         */
        override fun invoke(emotion: m0.i_2, changedFlags: kotlin.Int) {
            if (((changedFlags and 11) == 2) && emotion.s()) {
                emotion.w()

            } else {
                // Infix calls share one precedence and bind left to right. The flag argument is
                // therefore (0 or 64) and 64, which is 64.
                AMSCategoryComposeView.statusImage(view , app.thebibleunpacked.android.R.drawable.img_no_internet  , emotion , 0  or 64 and 64)

            }
        }
    }
