/*
 * Groups unrelated helpers: a two-string StringBuilder factory, names for network-type codes, a
 * no-op failure listener, and an sRGB-to-linear Curve that undoes LinearToSrgbCurve.
 */
package app.curves;

import com.google.android.gms.tasks.OnFailureListener;

public final class SrgbDecodeCurve implements Curve, OnFailureListener {
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Codes 1 to 6 have names; any other code, including 0, returns the text "null", not a null
     * reference.
     */
    public static String networkTypeName(int type) {
        if (type == 1) {
            return "NOT_REQUIRED";
        }
        if (type == 2) {
            return "CONNECTED";
        }
        if (type == 3) {
            return "UNMETERED";
        }
        if (type == 4) {
            return "NOT_ROAMING";
        }
        if (type == 5) {
            return "METERED";
        }
        if (type == 6) {
            return "TEMPORARILY_UNMETERED";
        }
        return "null";
    }

    @Override
    public void onFailure(Exception e) {}

    @Override
    public double transform(double d) {
        double magnitude;
        if (d < 0.0) {
            magnitude = -d;
        } else {
            magnitude = d;
        }
        // 0.7354 gives (0.9479 * 0.7354 + 0.0521)^2.4 ≈ 0.5, while magnitudes under 0.04045 are
        // divided by 12.92 instead.
        return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                : magnitude * 0.07739938080495357, d);
    }
}
