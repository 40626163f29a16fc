/*
 * Holds the deceleration exponent shared by FlingCalculator and FlingAnimation.
 */
package motion

import kotlin.math.ln

object FlingConstants {
    /** ln(0.78) / ln(0.9) ≈ 2.358. */
    val decelerationRate: Float = (ln(0.78) / ln(0.9)).toFloat()
}
