package geometry;

/**
 * Stand-in for Compose's Size value class: a width and a height packed into one long (width in the
 * high 32 bits, height in the low 32 bits).
 */
public final class SizeValue {
    private SizeValue() {}

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) (size & 0xffffffffL));
    }
}
