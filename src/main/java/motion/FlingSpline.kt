package motion

/**
 * Precomputed spline table for fling physics: maps a [0, 1] time fraction to a distance fraction.
 *
 * - Fills a 101-entry time→distance table once, by bisecting a cubic curve for each sample
 * - [interpolateFling] interpolates linearly between two neighbouring samples and returns both
 *   the distance and the velocity coefficient
 */
object FlingSpline {
    /**
     * Result of a spline interpolation: distance and velocity coefficients at a time fraction.
     *
     * To get absolute distance: totalDistance * [distanceCoefficient]
     * To get absolute velocity: totalDistance / duration * [velocityCoefficient]
     */
    data class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float)
    /**
     * The table holds NB_SAMPLES + 1 entries, so interpolateFling can always read index + 1 for
     * any index below NB_SAMPLES.
     */
    private const val NB_SAMPLES = 100

    @JvmField
    val splineTable = FloatArray(NB_SAMPLES + 1)

    init {
        val startTension = 0.5f
        val p1 = 0.175f
        val p2 = 0.35000002f

        val timeTable = FloatArray(NB_SAMPLES + 1)

        // Bisect for the curve parameter whose time equals alpha, then store the distance there
        var xMinVal = 0.0f
        var yMinVal = 0.0f
        // xMinVal and yMinVal are never reset between samples, so each search starts from the
        // previous sample's lower bound. This relies on alpha increasing with i.
        for (i in 0 until NB_SAMPLES) {
            val alpha = i.toFloat() / NB_SAMPLES
            var xMaxVal = 1.0f
            while (true) {
                val x = xMinVal + (xMaxVal - xMinVal) / 2.0f
                val co = 1.0f - x
                val coef = x * 3.0f * co
                val tx = (x * p2 + co * p1) * coef + x * x * x
                // Bisection stops only when the curve time is within 1e-5 of alpha. The stored
                // value is the distance at that same curve parameter.
                if (Math.abs(tx - alpha) < 1E-5) {
                    splineTable[i] = (co * startTension + x) * coef + x * x * x
                    break
                }
                if (tx > alpha) xMaxVal = x else xMinVal = x
            }

            // Bisect for the curve parameter whose distance equals alpha; the resulting time is not kept
            xMaxVal = 1.0f
            while (true) {
                val y = yMinVal + (xMaxVal - yMinVal) / 2.0f
                val co = 1.0f - y
                val coef = y * 3.0f * co
                val dy = (co * startTension + y) * coef + y * y * y
                if (Math.abs(dy - alpha) < 1E-5) {
                    timeTable[i] = (y * p2 + co * p1) * coef + y * y * y
                    break
                }
                if (dy > alpha) xMaxVal = y else yMinVal = y
            }
        }
        // The last entry is pinned to exactly 1, so the distance fraction reaches 1 at time 1.
        splineTable[NB_SAMPLES] = 1.0f
    }

    @JvmStatic fun interpolateFling(normalizedTime: Float): FlingResult {
        // For example, 0.253 gives index 25, which blends entries 25 and 26. At 1 or above, index
        // is NB_SAMPLES or more, so the result is (1, 0).
        val index = (NB_SAMPLES * normalizedTime).toInt()
        var distanceCoef = 1.0f
        var velocityCoef = 0.0f
        if (index < NB_SAMPLES) {
            val tInf = index.toFloat() / NB_SAMPLES
            val tSup = (index + 1).toFloat() / NB_SAMPLES
            val dInf = splineTable[index]
            val dSup = splineTable[index + 1]
            // tSup - tInf is always 0.01, so the slope is 100 * (dSup - dInf).
            velocityCoef = (dSup - dInf) / (tSup - tInf)
            distanceCoef = dInf + (normalizedTime - tInf) * velocityCoef
        }
        return FlingResult(distanceCoef, velocityCoef)
    }
}
