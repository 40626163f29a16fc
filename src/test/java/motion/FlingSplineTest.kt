/*
 * Checks FlingSpline.interpolateFling, which maps a fraction of the fling time to a distance
 * coefficient and a velocity coefficient. Between entries of splineTable, it interpolates
 * linearly.
 */
package motion

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FlingSplineTest {
    @Test
    fun distanceGrowsFromZeroToOneAndVelocityStopsAtTheEnd() {
        assertEquals(0f, FlingSpline.interpolateFling(0f).distanceCoefficient, 1e-4f)
        val end = FlingSpline.interpolateFling(1f)
        assertEquals(1f, end.distanceCoefficient, 0f)
        assertEquals(0f, end.velocityCoefficient, 0f)
        var last = -1f
        for (i in 0..100) {
            val d = FlingSpline.interpolateFling(i / 100f).distanceCoefficient
            assertTrue("not increasing at $i", d > last)
            last = d
        }
        // Between two samples the distance is the straight line between them.
        val mid = FlingSpline.interpolateFling(0.255f)
        // 0.255 lies halfway between samples 25 and 26, so the table has a step of 0.01. The
        // velocity is the slope, (b - a) / 0.01, which gives the factor 100.
        val a = FlingSpline.splineTable[25]
        val b = FlingSpline.splineTable[26]
        assertEquals((a + b) / 2, mid.distanceCoefficient, 1e-5f)
        assertEquals((b - a) * 100, mid.velocityCoefficient, 1e-3f)
    }
}
