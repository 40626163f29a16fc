/*
 * Raises inputs to a fixed exponent after clamping negatives to zero, so exponent 2 maps -0.3 to 0
 * and 0.5 to 0.25.
 */
package app.curves;

public final class PowerCurve implements Curve {
    public final double exponent;

    public PowerCurve(double d) {
        this.exponent = d;
    }

    @Override
    public final double transform(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
