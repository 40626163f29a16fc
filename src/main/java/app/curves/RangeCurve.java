/*
 * Immutable bundle of two curves and two bounds; ClampedInverseCurve clamps to lower and upper,
 * then applies inverseCurve.
 */
package app.curves;

/**
 * A colour space's pair of transfer curves (encode and decode) with the range its values are
 * clamped to.
 */
public final class RangeCurve {
    public final Curve innerCurve;
    public final Curve inverseCurve;
    public final double lower;
    public final double upper;

    public RangeCurve(Curve innerCurve, Curve inverseCurve, double lower, double upper) {
        this.innerCurve = innerCurve;
        this.inverseCurve = inverseCurve;
        this.lower = lower;
        this.upper = upper;
    }
}
