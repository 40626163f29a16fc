package app.belvavio.ui

import androidx.compose.runtime.Composable

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

/** The content of the category view while offline: the no-internet image. */
class NoInternetImageComposable (private val view : AMSCategoryComposeView) {

        @Composable
        operator fun invoke() {
                AMSCategoryComposeView.statusImage(view , app.thebibleunpacked.android.R.drawable.img_no_internet)
        }
    }
