package app.belvavio.ui

import a7.y_2

import androidx.compose.ui.platform.n1_2
import androidx.compose.ui.platform.n4_2

import b0.e1_2
import b0.r0_2

import c1.x0_2
import c1.z0_2

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView

import io.sentry.android.core.s0_2

import j0.o4_2

import m0.n2_2

import model.TagItem

import x1.z_2

import y.q1_2

/**
 * The 4 given to Lambda must stay equal to the Function4 parameter count. Each call reads one
 * entry of items by index.
 */
class CategoryItemContent (
    private  val items : List<TagItem>,
    private val view : AMSCategoryComposeView,
    private val resId : Int,
    private val textStyle : z_2
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(4)  , kotlin.jvm.functions.Function4<d0.z_2, kotlin.Int, m0.i_2, kotlin.Int, kotlin.Unit>{

    override fun invoke(r: d0.z_2, index : kotlin.Int, composer : m0.i_2, i: kotlin.Int) {
        // The 32 or 16 bit from composer.j(index) is added only when every bit under mask 112 in i
        // is clear. For example, i = 0 gives 32 when j is true and 16 when it is false. Otherwise
        // i is used as it stands.
        val i1 = if ((i and 112) == 0) {
            i or (if (composer.j(index)) 32 else 16)
        } else i
        // Mask 721 keeps bits 1, 16, 64, 128 and 512. The skip path needs exactly 16 and 128 of
        // those set, and s() to be true. For example, i = 128 with j false gives 144 and may skip.
        // With j true it gives 160, which masks to 128 and always renders.
        if (((i1 and 721) == 144) && composer.s()) {
            composer.w()
        } else {

            // Throws IndexOutOfBoundsException when index falls outside items.
            val item = items[index]

            // Runs for every item each time this body runs, not once per list.
            s0_2.b("Base Library", "Image --- ${item.image}")

            val contentScale = p1.f_2.a_2.d
            val textAlignment = x0.a_2.a_3.d
            val boxAlignment = x0.a_2.a_3.a
            val modifier = x0.f_2.a_2.v

            // Each branch opens with e(...) and r() calls and ends with a run of E() and F()
            // calls. The counts must match within a branch, so adding a call on one side needs its
            // partner on the other.
            if (view.isTextInside) {
                // Title drawn over the image, on an overlay box
                composer.e(-1054597405)
                val zero = 0f
                val sixteen = 16f
                // Both branches use the same outer padding values: 0, 16, 16, 0.
                val tileModifier = e7.e_2.a(g.a_2.m(modifier, zero, sixteen, sixteen, zero))
                val transparent = x0_2.f
                val boxModifier = y.v_2.d(
                    a0.g_2.g(b1.g_2.j(tileModifier, transparent, view.tileShape), view.tileOutline),
                    CategoryTileClickAction(view, item)
                )

                composer.e(733328855)
                val measurePolicy = b0.h_2.c(boxAlignment, false, composer)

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
                } else {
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
                composer.e(-1663529890)
                // With showImage false, only the overlay box and the title are drawn.
                if (view.showImage) {
                    // resId is resolved twice and passed in both slots, so both slots get the same
                    // resource.
                    q1_2.a(
                        y_2.j(item.image, u1.b_2.a(resId, composer), u1.b_2.a(resId, composer), composer),
                        "",
                        k.a_2.e(
                            y.v_2.d(
                                a0.g_2.g(b1.g_2.j(e1_2.d(modifier), transparent, view.tileShape), view.tileOutline),
                                CategoryImageClickAction(view, item)
                            ),
                            view.tileShape
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
                composer.E()

                b0.h_2.a(
                    a0.g_2.g(b1.g_2.i(modifier, view.overlayColor, view.tileShape, 4), view.tileOutline),
                    composer,
                    0
                )

                // A null name renders as empty text rather than failing.
                val annotatedString = item.name ?: ""

                o4_2.b(
                    annotatedString,
                    g.a_2.k(b0.g_2(textAlignment), 10f),
                    view.textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    i2.h_2(4),
                    0L,
                    2,
                    false,
                    3,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    3120,
                    54776
                )
                // The five e(...) calls and one r() above are balanced by the E() after the image
                // plus these four E() and one F().
                composer.E()
                composer.F()
                composer.E()
                composer.E()
                composer.E()
            } else {
                // Image above, title below, inside a column
                composer.e(-1054595125)
                val zero = 0f
                val ten = 10f
                // Title padding is 0, 50, 10, 10 without an image and 3, 6, 3, 0 with one.
                var textPadding = r0_2(zero, 50f, ten, ten)
                if (view.showImage) {
                    val three = 3f
                    textPadding = r0_2(three, 6f, three, zero)
                }
                val rowModifier = e1_2.f(modifier)
                val sixteen = 16f
                val boxModifier = y.v_2.d(
                    e7.e_2.a(g.a_2.m(rowModifier, zero, sixteen, sixteen, zero)),
                    CategoryRowClickAction(view, item)
                )

                composer.e(733328855)
                val measurePolicy = b0.h_2.c(boxAlignment, false, composer)

                composer.e(-1323940314)
                val localDensity = n1_2.e_4
                val density = composer.A(localDensity) as l2.c_2
                val localLayoutDirection = n1_2.k_3
                val layoutDirection = composer.A(localLayoutDirection) as l2.l_2
                val localViewConfiguration = n1_2.p_3
                val viewConfiguration = composer.A(localViewConfiguration) as n4_2

                val constructor = r1.e_2.a_2.b_4
                val content = p1.r.a(boxModifier)

                if (composer.u() !is m0.d_2<*>) {
                    z0_2.c()
                }
                composer.r()
                if (composer.n()) {
                    composer.y(constructor)
                } else {
                    composer.B()
                }
                composer.t()

                val setMeasurePolicy = r1.e_2.a_2.e_4
                k1.c_2.n(composer, measurePolicy, setMeasurePolicy)
                val setDensity = r1.e_2.a_2.d_4
                k1.c_2.n(composer, density, setDensity)
                val setLayoutDirection = r1.e_2.a_2.f
                k1.c_2.n(composer, layoutDirection, setLayoutDirection)
                val setViewConfiguration = r1.e_2.a_2.g
                k1.c_2.n(composer, viewConfiguration, setViewConfiguration)
                composer.h()
                content.O(n2_2<r1.e_2>(composer), composer, 0)

                composer.e(2058660585)
                val columnModifier = e1_2.f(modifier).j0(b0.g_2(textAlignment))

                composer.e(-483455358)
                // This second layout nests inside the box above and repeats the same local reads
                // and setter sequence.
                val columnMeasurePolicy = b0.n_2.a(b0.d_2.c, x0.a_2.a_3.i, composer)

                composer.e(-1323940314)
                val columnDensity = composer.A(localDensity) as l2.c_2
                val columnLayoutDirection = composer.A(localLayoutDirection) as l2.l_2
                val columnViewConfiguration = composer.A(localViewConfiguration) as n4_2
                val columnContent = p1.r.a(columnModifier)

                if (composer.u() !is m0.d_2<*>) {
                    z0_2.c()
                }
                composer.r()
                if (composer.n()) {
                    composer.y(constructor)
                } else {
                    composer.B()
                }
                composer.t()
                k1.c_2.n(composer, columnMeasurePolicy, setMeasurePolicy)
                k1.c_2.n(composer, columnDensity, setDensity)
                k1.c_2.n(composer, columnLayoutDirection, setLayoutDirection)
                k1.c_2.n(composer, columnViewConfiguration, setViewConfiguration)
                composer.h()
                columnContent.O(n2_2<r1.e_2>(composer), composer, 0)

                composer.e(2058660585)
                composer.e(-1875977997)
                if (view.showImage) {
                    q1_2.a(
                        y_2.j(item.image, u1.b_2.a(resId, composer), u1.b_2.a(resId, composer), composer),
                        "",
                        k.a_2.e(
                            y.v_2.d(
                                a0.g_2.g(b1.g_2.j(e1_2.d(modifier), x0_2.f, view.tileShape), view.tileOutline),
                                CategoryColumnImageClickAction(view, item)
                            ),
                            view.tileShape
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
                composer.E()

                val annotatedString = item.name ?: ""
                val textHorizontalAlignment = x0.a_2.a_3.j

                o4_2.b(
                    annotatedString,
                    g.a_2.j(b0.t(textHorizontalAlignment), textPadding),
                    view.textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    i2.h_2(4),
                    0L,
                    2,
                    false,
                    3,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    3120,
                    54776
                )

                // This branch opens eight e(...) groups and two r() calls. They are balanced by
                // the E() after the image plus these seven E() and two F().
                composer.E()
                composer.F()
                composer.E()
                composer.E()
                composer.E()
                composer.F()
                composer.E()
                composer.E()
                composer.E()
            }
        }

    }
}
