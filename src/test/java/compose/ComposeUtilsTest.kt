/*
 * Checks three ComposeUtils helpers: padding lookups by layout direction, mapping between Kotlin
 * classes and Java primitive or wrapper classes, and reading an integer system property with a
 * default.
 */
package compose

import androidx.compose.ui.unit.LayoutDirection
import layout.PaddingValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ComposeUtilsTest {
    @Test
    fun startAndEndPaddingFollowTheLayoutDirection() = with(ComposeUtils) {
        val padding = PaddingValues(start = 1f, end = 2f)
        // Start and end come back unchanged in both directions, so these helpers do not swap the
        // sides for right-to-left layouts.
        assertEquals(1f, padding.calculateStartPadding(LayoutDirection.Ltr))
        assertEquals(1f, padding.calculateStartPadding(LayoutDirection.Rtl))
        assertEquals(2f, padding.calculateEndPadding(LayoutDirection.Ltr))
        assertEquals(2f, padding.calculateEndPadding(LayoutDirection.Rtl))
    }

    @Test
    fun primitiveAndWrapperClassesMapEachWay() = with(ComposeUtils) {
        assertEquals(Integer::class.java, Int::class.toWrapperClass())
        // Void.TYPE maps to the Void wrapper, and a class with no primitive form, such as String,
        // maps to itself.
        assertEquals(Void::class.java, Void.TYPE.kotlin.toWrapperClass())
        assertEquals(String::class.java, String::class.toWrapperClass())
        assertEquals(Char::class.javaPrimitiveType, Char::class.javaObjectType.kotlin.toPrimitiveClass())
        assertEquals(Double::class.javaPrimitiveType, Double::class.toPrimitiveClass())
        // In the other direction, a class with no primitive form gives null.
        assertNull(String::class.toPrimitiveClass())
    }

    @Test
    fun systemPropertyIsParsedWithinItsRange() {
        val name = "compose.utils.test"
        try {
            assertEquals(7, ComposeUtils.getSystemPropertyInt(name, 7))
            System.setProperty(name, "12")
            assertEquals(12, ComposeUtils.getSystemPropertyInt(name, 7))
            System.setProperty(name, "0")
            // A zero is outside the allowed range, and "12x" fails to parse. Both throw
            // IllegalStateException instead of falling back to the default.
            assertThrows(IllegalStateException::class.java) { ComposeUtils.getSystemPropertyInt(name, 7) }
            System.setProperty(name, "12x")
            assertThrows(IllegalStateException::class.java) { ComposeUtils.getSystemPropertyInt(name, 7) }
        } finally {
            // Clearing the property keeps it from leaking into other tests in the same JVM.
            System.clearProperty(name)
        }
    }
}
