package geometry;

/**
 * Stand-in for Compose's Size(width, height) factory: packs both floats into one long.
 */
public final class Sizes {
    private Sizes() {}

    public static long of(float width, float height) {
        return ((long) Float.floatToIntBits(width) << 32) | (Float.floatToIntBits(height) & 0xffffffffL);
    }
}
