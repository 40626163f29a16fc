/*
 * Helpers pack two floats into one long, with the first in the high 32 bits, and scale a packed
 * size by a packed scale factor. The provider's get returns the current value from the shared flag
 * holder's supplier.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.FlagSetHolder;

import geometry.SizeValue;
import geometry.Sizes;
import layout.ScaleValue;

public final class PackedFloatProvider implements RemoteConfigSource {
    public static final PackedFloatProvider INSTANCE = new PackedFloatProvider();

    // packs the first value into the high 32 bits and the second into the low 32 bits
    public static final long packFloats(float first, float second) {
        long high = Float.floatToIntBits(first);
        // The mask stops a negative int from sign-extending over the high half. For example,
        // packFloats(1f, 2f) gives 0x3F80000040000000.
        return Float.floatToIntBits(second) & 0xffffffffL | high << 32;
    }

    /**
     * The width is multiplied by the float in the scale's high 32 bits and the height by the float
     * in its low 32 bits. An unspecified scale throws IllegalStateException.
     */
    public static final long scalePacked(long size, long scale) {
        float width = SizeValue.width(size);
        if (scale == ScaleValue.UNSPECIFIED) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        float scaledWidth = Float.intBitsToFloat((int) (scale >> 32)) * width;
        float height = SizeValue.height(size);
        if (scale == ScaleValue.UNSPECIFIED) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        return Sizes.of(scaledWidth, Float.intBitsToFloat((int) (scale & 0xffffffffL)) * height);
    }

    @Override
    public Object get() {
        return FlagSetHolder.instance.supplier.get().value();
    }
}
