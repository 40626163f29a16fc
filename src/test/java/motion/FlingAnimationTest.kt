/*
 * Compares FlingAnimation with Compose's SplineBasedFloatDecayAnimationSpec at the same density,
 * for a fling that starts at 100 with velocity -3000. Durations must match exactly. Positions and
 * velocities are compared within small tolerances, because both sides compute them in floats.
 */
package motion

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.DecayAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.ui.unit.Density
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlingAnimationTest {
    @Test
    fun flingMatchesComposesSplineDecay() {
        val fling = FlingAnimation(Density(2f))
        val compose = SplineBasedFloatDecayAnimationSpec(Density(2f))
        val duration = fling.getDurationNanos(100f, -3000f)
        assertEquals(compose.getDurationNanos(100f, -3000f), duration)
        val target = fling.getTargetValue(100f, -3000f)
        assertEquals(compose.getTargetValue(100f, -3000f), target, 1e-3f)
        // Samples at the start, at a third and at half of the duration; velocity gets a looser
        // tolerance (1e-2) than position.
        for (t in listOf(0L, duration / 3, duration / 2)) {
            assertEquals(compose.getValueFromNanos(t, 100f, -3000f), fling.getValueFromNanos(t, 100f, -3000f), 1e-3f)
            assertEquals(compose.getVelocityFromNanos(t, 100f, -3000f), fling.getVelocityFromNanos(t, 100f, -3000f), 1e-2f)
        }
        assertEquals(target, fling.getValueFromNanos(duration, 100f, -3000f), 1e-3f)
        // At the end the velocity must be exactly zero, with no tolerance.
        assertEquals(0f, fling.getVelocityFromNanos(duration, 100f, -3000f), 0f)
        // As a decay animation it ends at the same place.
        val decay = DecayAnimation(fling.generateDecayAnimationSpec(), Float.VectorConverter, 100f, -3000f)
        assertEquals(target, decay.targetValue, 1e-3f)
        // Wrapping the spec as a generic decay spec must keep the duration exact.
        assertEquals(duration, decay.durationNanos)
    }
}
