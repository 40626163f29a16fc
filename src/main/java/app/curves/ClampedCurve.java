/*
 * Passes a value through the range's inner curve and clamps the result to its lower and upper
 * bounds, so 1.3 within 0..1 becomes 1.
 */
package app.curves;

import androidx.core.math.MathUtils;

public final class ClampedCurve implements Curve {
    public final RangeCurve range;

    public ClampedCurve(RangeCurve range) {
        this.range = range;
    }

    @Override
    public final double transform(double d) {
        return MathUtils.clamp(range.innerCurve.transform(d), range.lower, range.upper);
    }
}
