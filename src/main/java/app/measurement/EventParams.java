/*
 * Carries a user attribute's name through a Parcel as a single string, which CREATOR reads back.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user attribute carried in a conditional user property (field 4): its name.
 */
public final class EventParams implements Parcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
        @Override
        public EventParams createFromParcel(Parcel parcel) {
            // Reads exactly the one string that writeToParcel writes; adding a field means
            // changing both in the same order.
            return new EventParams(parcel.readString());
        }

        @Override
        public EventParams[] newArray(int size) {
            return new EventParams[size];
        }
    };

    public final String name;

    public EventParams(String name) {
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
