/*
 * Encodes linear values with the sRGB transfer curve, mirrored for negatives; its Task
 * continuation ignores the task and returns 403.
 */
package app.curves;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class LinearToSrgbCurve implements Curve, Continuation {
    @Override
    public final Object then(Task result) {
        return 403;
    }

    @Override
    public final double transform(double d) {
        double magnitude;
        if (d < 0.0) {
            magnitude = -d;
        } else {
            magnitude = d;
        }
        double divisor;
        // Above the split, 0.5 gives (0.5^(1/2.4) - 0.0521) / 0.9479 ≈ 0.7354; below it, dividing
        // by 0.0774 is the same as multiplying by 12.92.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }
        return Math.copySign(magnitude / divisor, d);
    }
}
