package util;

/**
 * Stand-in for the number helper that Compose's colour spaces use to clamp a value (Kotlin's
 * coerceIn).
 */
public final class MathUtils {
    private MathUtils() {}

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
