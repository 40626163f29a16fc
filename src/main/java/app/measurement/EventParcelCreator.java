/*
 * Rebuilds an AppInstanceInfo from a safe-parcel encoding by reading tagged fields until the end
 * offset from the object header. Each header selects a field id from 2 to 12; unknown ids are
 * skipped, so fields may come in any order and extra fields are tolerated. Fields that are absent
 * keep their defaults (null, 0 or false).
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator<AppInstanceInfo> {
    @Override
    public final AppInstanceInfo createFromParcel(Parcel parcel) {
        // validateObjectHeader gives the parcel position where this object's fields end, and the loop reads
        // up to that point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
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
        // If an id appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    eventParams = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR);
                    break;
                case 5:
                    firstTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    firstValue = SafeParcelReader.createParcelable(parcel, header, ParcelableValue.CREATOR);
                    break;
                case 9:
                    secondTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    secondValue = SafeParcelReader.createParcelable(parcel, header, ParcelableValue.CREATOR);
                    break;
                case 11:
                    thirdTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    thirdValue = SafeParcelReader.createParcelable(parcel, header, ParcelableValue.CREATOR);
                    break;
                default:
                    // Skipping uses the size stored in the header, so unknown fields do not shift
                    // the reading of the fields after them.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This throws if reading did not stop exactly at the end offset, for example when a
        // field's size overran the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field id order, from 2 through 12.
        return new AppInstanceInfo(firstString, secondString, eventParams, firstTime, flag, thirdString, firstValue, secondTime, secondValue, thirdTime, thirdValue);
    }

    @Override
    public final AppInstanceInfo[] newArray(int size) {
        return new AppInstanceInfo[size];
    }
}
