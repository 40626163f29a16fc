/*
 * Immutable holder of seven doubles that the curve classes here read to evaluate or invert a
 * two-piece transfer function.
 */
package app.curves;

/**
 * The parameters of an ICC parametric transfer curve: slope*x + baseOffset below threshold,
 * (scale*x + offset)^exponent + shift from threshold up.
 */
public final class PiecewisePowerFunction {
    public final double scale;
    public final double offset;
    public final double slope;
    public final double threshold;
    public final double shift;
    public final double baseOffset;
    public final double exponent;

    /**
     * Arguments come in field order, not formula order: scale, offset, slope, threshold, shift,
     * baseOffset, exponent.
     */
    public PiecewisePowerFunction(double scale, double offset, double slope, double threshold, double shift, double baseOffset, double exponent) {
        this.scale = scale;
        this.offset = offset;
        this.slope = slope;
        this.threshold = threshold;
        this.shift = shift;
        this.baseOffset = baseOffset;
        this.exponent = exponent;
    }
}
