package motion

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import androidx.compose.ui.unit.Density

/**
 * Fling distance/duration calculator.
 *
 * 1. [computeSplineDeceleration] → log coefficient
 * 2. [computeFlingInfo] → total distance (px) and total duration (ms)
 *
 * These formulas use [FlingConstants.decelerationRate], the friction and a density-based
 * physical coefficient.
 */
class FlingCalculator(
    val friction: Float,
    val density: Density
) {
    /**
     * Result of a fling calculation — initial velocity, total distance, and duration.
     */
    data class FlingInfo(
        val initialVelocity: Float,
        val distance: Float,
        val duration: Long
    )

    /**
     * For density 1 this is 386.0878 * 160 * 0.84, about 51890.2.
     */
    val physicalCoeff: Float = density.density *
        386.0878f * 160.0f * 0.84f

    /**
     * Compute fling parameters for a given initial velocity.
     *
     * @param velocity Initial fling velocity in px/sec.
     * @return [FlingInfo] with distance and duration.
     */
    fun computeFlingInfo(velocity: Float): FlingInfo {
        val splineDeceleration = computeSplineDeceleration(velocity)
        // With decelerationRate about 2.358, coeff is about 2.358 / 1.358, roughly 1.736.
        val coeff = FlingConstants.decelerationRate / (FlingConstants.decelerationRate - 1.0)

        val distance = (physicalCoeff * friction * exp(coeff * splineDeceleration)).toFloat()
        // toLong truncates, so sub-millisecond parts of the duration are dropped.
        val durationMs = (1000.0 * exp(splineDeceleration / (FlingConstants.decelerationRate - 1.0))).toLong()

        return FlingInfo(
            initialVelocity = velocity,
            distance = distance,
            duration = durationMs
        )
    }

    /**
     * Compute the natural log of spline deceleration for a given velocity.
     *
     * Formula: `ln((0.35 * |velocity|) / (friction * physicalCoeff))`
     */
    fun computeSplineDeceleration(velocity: Float): Double {
        // The sign is dropped here, so callers reapply it. A velocity of 0 gives ln(0) =
        // -Infinity, which makes distance 0 and duration 0 ms.
        return ln((abs(velocity) * 0.35f).toDouble() / (friction * physicalCoeff))
    }
}
