package app.belvavio.ui

import androidx.compose.ui.platform.n1_2
import androidx.compose.ui.platform.n4_2

import b0.e1_2

import c1.z0_2

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import m0.n2_2

import model.TagItem

class CategoryListComposable (private val view : AMSCategoryComposeView,
                              private val category : CategoryValue,
                              private val items: List<TagItem>) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2) , kotlin.jvm.functions.Function2<m0.i_2, kotlin.Int, kotlin.Unit>{

    override fun invoke(composer: m0.i_2, changed: kotlin.Int) {
        // Mask 11 keeps bits 1, 2 and 8. Skipping needs only bit 2 set and s() to be true. For
        // example, 2 or 6 can skip, and 3 or 10 cannot.
        if (((changed and 11) == 2) && composer.s()) {
            composer.w()

        } else {
            val modifier = x0.f_2.a_2.v

            // Background colour is applied before the size modifiers wrap it.
            val boxModifier = e1_2.d(e1_2.f(b1.g_2.i(modifier, view.backgroundColor, null, 6)))
            composer.e(733328855)

            val measurePolicy = b0.h_2.c(x0.a_2.a_3.a, false, composer)


            composer.e(-1323940314)

            // These casts throw ClassCastException if A returns a value of another type.
            val density = composer.A(n1_2.e_4) as l2.c_2

            val layoutDirection = composer.A(n1_2.k_3) as l2.l_2

            val viewConfiguration = composer.A(n1_2.p_3) as n4_2

            val constructor = r1.e_2.a_2.b_4

            val content = p1.r.a(boxModifier)

            if (composer.u() !is m0.d_2<*>) {
                z0_2.c()
            }
            composer.r()
            if (composer.n()) {
                composer.y(constructor)

            }
            else {
                composer.B()
            }
            composer.t()
            k1.c_2.n(composer, measurePolicy, r1.e_2.a_2.e_4)
            k1.c_2.n(composer, density, r1.e_2.a_2.d_4)
            k1.c_2.n(composer, layoutDirection, r1.e_2.a_2.f)
            k1.c_2.n(composer, viewConfiguration, r1.e_2.a_2.g)
            composer.h()
            content.O(n2_2<r1.e_2>(composer), composer, 0)
            composer.e(2058660585)
            val category = category
            // uiType 0 draws categoryList and 1 draws categoryGrid. Any other value opens and
            // closes an empty group, so nothing is drawn for it.
            val uiType = category.uiType
            if (uiType != 0) {
                if (uiType != 1) {
                    composer.e(288591880)

                    composer.E()
                }
                else {
                    composer.e(288591746)
                    AMSCategoryComposeView.categoryGrid(view, items, category, composer, 584)
                    composer.E()
                }

            }
            else {
                composer.e(288591604)
                AMSCategoryComposeView.categoryList(view, items, category, composer, 584)

                composer.E()

            }
            // These three E() and one F() balance the e(...) and r() calls opened above the uiType
            // switch.
            composer.E()
            composer.F()
            composer.E()
            composer.E()

        }
    }
}
