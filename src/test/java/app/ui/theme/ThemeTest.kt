/*
 * Runs the theme helpers under Robolectric with the application context, so Android views, font
 * loading and Compose drawing all work in a JVM test. The stop and spec helpers build the colour
 * specs that GradientUtils reads. Each test then checks one helper's output: the brush class
 * chosen for each gradient type, the colour parsed from a stop, the font families, the oval
 * outline's bounds, and the drawable that ShimmerImageLoader sets.
 */
package app.ui.theme

import android.content.Context
import android.widget.ImageView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import app.belvavio.ui.OvalShape
import com.facebook.shimmer.ShimmerDrawable
import gradient.AngledGradientBrush
import gradient.ColorsGradient
import gradient.ColorSpec
import gradient.StopsGradientBrush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds one colour stop; alpha may be null and position may be empty, and the tests below use
     * both cases.
     */
    private fun stop(hex: String, alpha: Float?, position: String) =
        ColorSpec().also { it.hex = hex; it.alpha = alpha; it.position = position }

    /**
     * Every spec uses angle 90, so only the type number and the stops vary between cases.
     */
    private fun spec(type: Int, vararg stops: ColorSpec) =
        ColorsGradient().also { it.type = type; it.angle = 90f; it.colors = stops.toList() }

    @Test
    fun turnsColourSpecsIntoBrushesAndColours() {
        // Types 1 and 2 give an AngledGradientBrush and type 3 a StopsGradientBrush. Positions are
        // accepted both as plain numbers and with a percent sign, and a three-digit hex is
        // accepted too.
        assertTrue(GradientUtils.createGradientBrush(spec(1, stop("#f0a", 1f, ""))) is AngledGradientBrush)
        assertTrue(GradientUtils.createGradientBrush(spec(2, stop("#000000", 1f, "0"), stop("#FFFFFF", 1f, "100%"))) is AngledGradientBrush)
        assertTrue(GradientUtils.createGradientBrush(spec(3, stop("#000000", 1f, "0"), stop("#FFFFFF", 1f, "100"))) is StopsGradientBrush)
        // a malformed colour gives the invisible fallback brush
        val fallback = GradientUtils.createGradientBrush(spec(2, stop("#12345", 1f, "0"), stop("#FFFFFF", 1f, "100")))
        // The fallback brush is recognised only by being neither of the two brush classes.
        assertFalse(fallback is AngledGradientBrush || fallback is StopsGradientBrush)

        // Alpha 0.5 is 127.5 of 255, and the expected 0x80 is 128, so the alpha is rounded to the
        // nearest step.
        assertEquals(Color(0x80FF0000), GradientUtils.colorFromStop(stop("#FF0000", 0.5f, "")))
        // A missing alpha gives white, the same result as an unparseable hex on the next line, so
        // white is the fallback colour for a stop.
        assertEquals(Color.White, GradientUtils.colorFromStop(stop("#FF0000", null, "")))
        assertEquals(Color.White, GradientUtils.colorFromStop(stop("red!", 1f, "")))
    }

    @Test
    fun fillsAComposeViewWithPercentStopsAndPercentAlpha() {
        val view = ComposeView(context)
        GradientUtils.setGradientContent(view, 90f, arrayListOf("#FF0000", "#0000FF"), arrayListOf("0%", "100%"), 2, arrayListOf(1f, 1f), 8f)
        // This second call uses one stop at angle 0 with an alpha of 50, where the first call used
        // 1. Nothing is asserted, so the test passes as long as neither call throws.
        GradientUtils.setGradientContent(view, 0f, arrayListOf("#FF0000"), arrayListOf("0"), 1, arrayListOf(50f), 8f)
    }

    @Test
    fun appFontsLoad() {
        val resolver = createFontFamilyResolver(context)
        // Three families at four weights make 3 × 4 = 12 lookups, and each must resolve to a
        // platform Typeface.
        for (family in listOf(AppFonts.PoppinsFamily, AppFonts.SegoeUIFamily, AppFonts.axiformaFamily)) {
            for (weight in listOf(FontWeight.Light, FontWeight.Normal, FontWeight.Medium, FontWeight.SemiBold)) {
                assertTrue(resolver.resolve(family, weight).value is android.graphics.Typeface)
            }
        }
    }

    @Test
    fun ovalShapeIsTheLargestCentredOval() {
        // A 200 by 100 size leaves a centred 100 by 100 square, so the bounds run from x 50 to
        // 150. The outline must be a generic path, not a rectangle.
        val outline = OvalShape(1f).createOutline(Size(200f, 100f), LayoutDirection.Ltr, Density(1f))
        assertEquals(Rect(50f, 0f, 150f, 100f), (outline as Outline.Generic).path.getBounds())
    }

    @Test
    fun shimmerShowsWhileTheImageLoads() {
        val image = ImageView(context)
        // The file cannot be loaded, so the ShimmerDrawable seen right after the call is the one
        // the loader set while loading.
        ShimmerImageLoader.loadShimmerImage(context, "file:///missing.png", image)
        assertTrue(image.drawable is ShimmerDrawable)
    }
}
