/*
 * Inverts a two-piece curve described by PiecewisePowerFunction, picking the piece by comparing
 * the input against threshold * slope rather than threshold itself.
 */
package app.curves;

public final class OffsetPiecewisePowerCurve implements Curve {
    public final PiecewisePowerFunction function;

    public OffsetPiecewisePowerCurve(PiecewisePowerFunction piecewisePowerFunction) {
        this.function = piecewisePowerFunction;
    }

    @Override
    public final double transform(double d) {
        PiecewisePowerFunction piecewisePowerFunction = this.function;
        double threshold = piecewisePowerFunction.threshold;
        // Slope is used twice: in the split point and as the divisor of the linear piece.
        double slope = piecewisePowerFunction.slope;
        // Inverse of OffsetPiecewisePowerDecodeCurve.transform: removes shift or baseOffset first, then undoes
        // the power or linear piece.
        return d >= threshold * slope ? (Math.pow(d - piecewisePowerFunction.shift, 1.0 / piecewisePowerFunction.exponent) - piecewisePowerFunction.offset) / piecewisePowerFunction.scale : (d - piecewisePowerFunction.baseOffset) / slope;
    }
}
