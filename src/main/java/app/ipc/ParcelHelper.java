/*
 * Reads an optional Bundle from a Parcel, where a leading int of zero marks a null value.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Helpers for reading values from Parcels. */
public final class ParcelHelper {

  public static final int NULL_FLAG;

  static {
    NULL_FLAG = 0;
    ParcelHelper.class.getClassLoader();
  }

  public static Parcelable readNullableParcelable(Parcel in) {
    Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
    // Any nonzero marker, not just one, means a Bundle follows, and Bundle.CREATOR reads it from
    // the current position.
    if (in.readInt() == 0) {
      return null;
    }
    return creator.createFromParcel(in);
  }
}
