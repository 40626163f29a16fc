/*
 * Converts a colour to an Oklab vector and back with the converter from Oklab.factory for sRGB. It
 * checks where alpha, white and black land, and that the round trip gives back every component in
 * sRGB.
 */
package motion

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import org.junit.Assert.assertEquals
import org.junit.Test

class OklabTest {
    @Test
    fun colorGoesToOklabAndBack() {
        val color = Color(0.2f, 0.5f, 0.8f, 0.6f)
        val converter = Oklab.factory(ColorSpaces.Srgb)
        val vector = converter.convertToVector(color)
        // v1 carries alpha unchanged (exactly 0.6, with no tolerance), so the colour channels are
        // v2 to v4.
        assertEquals(0.6f, vector.v1, 0f)
        // White is (1, 1, 1) after the cube root, black (0, 0, 0).
        val white = converter.convertToVector(Color.White)
        listOf(white.v1, white.v2, white.v3, white.v4).forEach { assertEquals(1f, it, 1e-3f) }
        val black = converter.convertToVector(Color.Black)
        listOf(black.v2, black.v3, black.v4).forEach { assertEquals(0f, it, 1e-3f) }
        val back = converter.convertFromVector(vector)
        assertEquals(color.red, back.red, 1e-3f)
        assertEquals(color.green, back.green, 1e-3f)
        assertEquals(color.blue, back.blue, 1e-3f)
        assertEquals(color.alpha, back.alpha, 1e-3f)
        // The result comes back in the source colour space, sRGB here, not in Oklab.
        assertEquals(ColorSpaces.Srgb, back.colorSpace)
    }
}
