package motion

import kotlin.math.exp
import kotlin.math.sign
import l2.c_2
import x.b0_2

/**
 * A [b0_2] implementation that simulates fling-scroll physics.
 *
 * Uses [FlingCalculator] to compute distance and duration from the initial velocity,
 * then samples the fling via [FlingSpline] for position/velocity values.
 */
class FlingAnimation(density: c_2) : b0_2 {
    val calculator = FlingCalculator(
        friction = ViewConfigDefaults.scrollFriction,
        density = density
    )

    /**
     * FlingInfo is recomputed from initialVelocity on every call; nothing is kept between frames.
     */
    override fun c(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        // Integer division truncates, so 1_999_999 ns becomes 1 ms.
        val playTimeMs = playTimeNanos / 1_000_000L
        val info = calculator.computeFlingInfo(initialVelocity)
        val s = computeNormalizedTime(info.duration, playTimeMs)
        val result = FlingSpline.interpolateFling(s)
        // Distance is never negative. sign() supplies the direction and gives 0 for a zero
        // velocity.
        return initialValue + info.distance * result.distanceCoefficient * sign(info.initialVelocity)
    }

    override fun b(initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMs = playTimeNanos / 1_000_000L
        val info = calculator.computeFlingInfo(initialVelocity)
        val s = computeNormalizedTime(info.duration, playTimeMs)
        val result = FlingSpline.interpolateFling(s)
        // velocityCoefficient is per unit of normalized time. Dividing by the duration in ms and
        // multiplying by 1000 gives units per second.
        return result.velocityCoefficient * info.distance / info.duration * 1000f * sign(info.initialVelocity)
    }

    override fun a() { }

    /**
     * Repeats the duration formula from computeFlingInfo, then scales ms to ns. The truncated
     * sub-millisecond part stays lost.
     */
    override fun d(initialVelocity: Float): Long {
        val splineDeceleration = calculator.computeSplineDeceleration(initialVelocity)
        val durationMs = (1000.0 * exp(
            splineDeceleration / (FlingConstants.decelerationRate - 1.0)
        )).toLong()
        return durationMs * 1_000_000L
    }

    override fun e(initialValue: Float, initialVelocity: Float): Float {
        val info = calculator.computeFlingInfo(initialVelocity)
        return initialValue + (info.distance * sign(info.initialVelocity))
    }

    private fun computeNormalizedTime(duration: Long, playTimeMs: Long): Float {
        // A non-positive duration counts as finished, so the spline returns its end point.
        if (duration <= 0L) return 1f
        return playTimeMs.toFloat() / duration.toFloat()
    }
}
