/*
 * Static helpers for map binder parcels. One pair writes a nullable Parcelable behind an int
 * presence flag and reads it back through its Creator; the other helper checks that a parcel holds
 * no unread bytes.
 */
package maps.internal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers of the map binder calls (Play services' maps-internal codec). */
public final class ParcelCodec {
    private ParcelCodec() {
    }

    /** Writes a presence flag, then the value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any non-zero flag counts as present, and a zero flag consumes only that int.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int unread = parcel.dataAvail();
        // For example, with 8 bytes left past the read position, the message ends "unread size:
        // 8".
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
