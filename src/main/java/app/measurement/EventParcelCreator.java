package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Parcelable creator that rebuilds an AppInstanceInfo from a parcel of tagged fields, one field
 * per id.
 */
public final class EventParcelCreator implements Parcelable.Creator<AppInstanceInfo> {
    @Override
    public final AppInstanceInfo createFromParcel(Parcel parcel) {
        // readHeader gives the parcel position where this object's fields end, and the loop reads
        // up to that point.
        int end = ParcelReader.readHeader(parcel);
        String firstString = null;
        String secondString = null;
        EventParams eventParams = null;
        String thirdString = null;
        ParcelableValue firstValue = null;
        ParcelableValue secondValue = null;
        ParcelableValue thirdValue = null;
        long firstTime = 0;
        long secondTime = 0;
        long thirdTime = 0;
        boolean flag = false;
        // Fields may come in any order. A field that never appears keeps its default of null, 0 or
        // false.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    eventParams = ParcelReader.readParcelable(parcel, header, EventParams.CREATOR);
                    break;
                case 5:
                    firstTime = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    thirdString = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    firstValue = ParcelReader.readParcelable(parcel, header, ParcelableValue.CREATOR);
                    break;
                case 9:
                    secondTime = ParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    secondValue = ParcelReader.readParcelable(parcel, header, ParcelableValue.CREATOR);
                    break;
                case 11:
                    thirdTime = ParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    thirdValue = ParcelReader.readParcelable(parcel, header, ParcelableValue.CREATOR);
                    break;
                // Unknown ids are skipped by their header, so a parcel carrying extra fields still
                // decodes.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field id order 2 through 12, not declaration order.
        // Keep them aligned when adding a field.
        return new AppInstanceInfo(firstString, secondString, eventParams, firstTime, flag, thirdString, firstValue, secondTime, secondValue, thirdTime, thirdValue);
    }

    @Override
    public final AppInstanceInfo[] newArray(int size) {
        // Returns an array of nulls with the requested length.
        return new AppInstanceInfo[size];
    }
}
