/*
 * Carries an event's name through a Parcel as a single string, which CREATOR reads back.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event carried in a conditional user property (fields 8, 10 and 12): its name.
 */
public final class ParcelableValue implements Parcelable {
    public static final Parcelable.Creator<ParcelableValue> CREATOR = new Parcelable.Creator<ParcelableValue>() {
        @Override
        public ParcelableValue createFromParcel(Parcel parcel) {
            // Must read in the order writeToParcel writes: here one string, which may be null.
            return new ParcelableValue(parcel.readString());
        }

        @Override
        public ParcelableValue[] newArray(int size) {
            // Gives Parcel a typed array of the requested size, with every slot null, for reading
            // arrays of this type.
            return new ParcelableValue[size];
        }
    };

    public final String name;

    public ParcelableValue(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
    }
}
