/*
 * Carries a conditional user property across a Binder in safe-parcel form. writeToParcel writes a
 * header, then each field under a fixed numeric id, then backfills the header's length, and
 * CREATOR rebuilds the object. The reader matches fields by id, not by write order, so each id
 * must be the same on both sides.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A conditional user property as the measurement service parcels it: fields 2 to 12, each tagged
 * with its id. EventParcelCreator reads it back.
 */
public final class AppInstanceInfo implements Parcelable {
    /**
     * Android finds the creator through this public static field named CREATOR; without it, the
     * class cannot be read back from a Parcel.
     */
    public static final Parcelable.Creator<AppInstanceInfo> CREATOR = new EventParcelCreator();

    public final String firstString;
    public final String secondString;
    public final EventParams eventParams;
    public final long firstTime;
    public final boolean flag;
    public final String thirdString;
    public final ParcelableValue firstValue;
    public final long secondTime;
    public final ParcelableValue secondValue;
    public final long thirdTime;
    public final ParcelableValue thirdValue;

    public AppInstanceInfo(String firstString, String secondString, EventParams eventParams, long firstTime, boolean flag, String thirdString,
            ParcelableValue firstValue, long secondTime, ParcelableValue secondValue, long thirdTime, ParcelableValue thirdValue) {
        this.firstString = firstString;
        this.secondString = secondString;
        this.eventParams = eventParams;
        this.firstTime = firstTime;
        this.flag = flag;
        this.thirdString = thirdString;
        this.firstValue = firstValue;
        this.secondTime = secondTime;
        this.secondValue = secondValue;
        this.thirdTime = thirdTime;
        this.thirdValue = thirdValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header's position, which finishObjectHeader needs to fill
        // in the total length once every field is written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null string or parcelable is left out of the parcel entirely
        // instead of being written as null.
        SafeParcelWriter.writeString(parcel, 2, firstString, false);
        SafeParcelWriter.writeString(parcel, 3, secondString, false);
        SafeParcelWriter.writeParcelable(parcel, 4, eventParams, flags, false);
        // The long and boolean fields are always written, so they are present even when zero or
        // false.
        SafeParcelWriter.writeLong(parcel, 5, firstTime);
        SafeParcelWriter.writeBoolean(parcel, 6, flag);
        SafeParcelWriter.writeString(parcel, 7, thirdString, false);
        SafeParcelWriter.writeParcelable(parcel, 8, firstValue, flags, false);
        SafeParcelWriter.writeLong(parcel, 9, secondTime);
        SafeParcelWriter.writeParcelable(parcel, 10, secondValue, flags, false);
        SafeParcelWriter.writeLong(parcel, 11, thirdTime);
        SafeParcelWriter.writeParcelable(parcel, 12, thirdValue, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
