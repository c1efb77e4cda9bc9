/*
 * Rebuilds a NamedItem from a Parcel through its Parcel constructor, and allocates typed NamedItem
 * arrays for the Parcelable framework.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedItemCreator implements Parcelable.Creator {
	@Override public final Object createFromParcel(final Parcel in){
		return new NamedItem(in);
	}

	@Override public final Object[] newArray(final int size){
		return new NamedItem[size];
	}
}
