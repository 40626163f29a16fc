/*
 * Supplies a decay animation with fling physics. Each method recomputes the distance, duration and
 * direction from the initial velocity through FlingCalculator. The position and velocity come from
 * FlingSpline's coefficients at the elapsed fraction of the duration, scaled by the total distance
 * and signed by the velocity.
 */
package motion

import kotlin.math.exp
import kotlin.math.sign
import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.ui.unit.Density

/**
 * A [FloatDecayAnimationSpec] implementation that simulates fling-scroll physics.
 *
 * Uses [FlingCalculator] to compute distance and duration from the initial velocity,
 * then samples the fling via [FlingSpline] for position/velocity values.
 */
class FlingAnimation(density: Density) : FloatDecayAnimationSpec {
    val calculator = FlingCalculator(
        friction = ViewConfigDefaults.scrollFriction,
        density = density
    )

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        // Integer division truncates, so 1_999_999 ns becomes 1 ms.
        val playTimeMs = playTimeNanos / 1_000_000L
        val info = calculator.computeFlingInfo(initialVelocity)
        // Past the duration the fraction exceeds 1, and interpolateFling then returns a distance
        // of 1 and a velocity of 0.
        val normalizedTime = computeNormalizedTime(info.duration, playTimeMs)
        val result = FlingSpline.interpolateFling(normalizedTime)
        // A zero velocity gives sign 0, so the value stays at initialValue.
        return initialValue + info.distance * result.distanceCoefficient * sign(info.initialVelocity)
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        val playTimeMs = playTimeNanos / 1_000_000L
        val info = calculator.computeFlingInfo(initialVelocity)
        val normalizedTime = computeNormalizedTime(info.duration, playTimeMs)
        val result = FlingSpline.interpolateFling(normalizedTime)
        // The coefficient is per unit of normalized time. Dividing by the duration in ms and
        // multiplying by 1000 gives units per second.
        return result.velocityCoefficient * info.distance / info.duration * 1000f * sign(info.initialVelocity)
    }

    override val absVelocityThreshold: Float get() = 0f

    override fun getDurationNanos(initialValue: Float, initialVelocity: Float): Long {
        val splineDeceleration = calculator.computeSplineDeceleration(initialVelocity)
        // Uses the same formula as computeFlingInfo, so it agrees with info.duration.
        val durationMs = (1000.0 * exp(
            splineDeceleration / (FlingConstants.decelerationRate - 1.0)
        )).toLong()
        return durationMs * 1_000_000L
    }

    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        val info = calculator.computeFlingInfo(initialVelocity)
        return initialValue + (info.distance * sign(info.initialVelocity))
    }

    private fun computeNormalizedTime(duration: Long, playTimeMs: Long): Float {
        if (duration <= 0L) return 1f
        return playTimeMs.toFloat() / duration.toFloat()
    }
}
