/*
 * Checks two TypeHelpers functions: how callUndeliveredHandler reports a throwing handler, and the
 * cursor rectangle computeBounds gives for left-to-right and right-to-left text.
 */
package app.typesystem

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Density
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class TypeHelpersTest {
    @Test
    fun undeliveredHandlerFailureIsAttachedOrWrapped() {
        assertNull(TypeHelpers.callUndeliveredHandler({}, "a", null))
        val boom = IllegalStateException("boom")
        val wrapped = TypeHelpers.callUndeliveredHandler({ throw boom }, "a", null)!!
        assertEquals("Exception in undelivered element handler for a", wrapped.message)
        assertSame(boom, wrapped.cause)
        val other = IllegalArgumentException()
        // Given an earlier wrapper, a new failure is added to it as suppressed and the same
        // wrapper is returned.
        assertSame(wrapped, TypeHelpers.callUndeliveredHandler({ throw other }, "b", wrapped))
        assertSame(other, wrapped.suppressed.single())
        // Rethrowing the cause the wrapper already holds yields a new wrapper rather than the old
        // one.
        assertNotSame(wrapped, TypeHelpers.callUndeliveredHandler({ throw boom }, "c", wrapped))
    }

    @Test
    fun cursorRectIsOneThicknessWideAndMirroredRightToLeft() {
        val text = TransformedText(AnnotatedString("abc"), OffsetMapping.Identity)
        // 2dp at density 2 is 4px.
        assertEquals(Rect(0f, 0f, 4f, 0f), TypeHelpers.computeBounds(Density(2f), 1, text, null, false, 100))
        // Right-to-left within width 100 mirrors the 4 px rectangle to 96 to 100.
        assertEquals(Rect(96f, 0f, 100f, 0f), TypeHelpers.computeBounds(Density(2f), 1, text, null, true, 100))
    }
}
