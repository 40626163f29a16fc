package validation;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Stand-in for the measurement client's check of a parcel before it is sent: it must not be null.
 */
public final class ParcelValidator {
    private ParcelValidator() {}

    public static <T> T validate(T parcel) {
        return Preconditions.checkNotNull(parcel);
    }
}
