package layout;

/**
 * Stand-in for Compose's ScaleFactor value class: scaleX and scaleY packed into one long like a
 * Size.
 */
public final class ScaleValue {
    private ScaleValue() {}

    /** ScaleFactor(NaN, NaN), the "no scale given" value. */
    public static final long UNSPECIFIED = 0x7fc000007fc00000L;

    /** Read by callers only to load this class. */
    public static int flags;
}
