/*
 * Parcelable value holding a name, a timestamp, a rank and a note, ordered and printed by name.
 * writeToParcel and the Parcel constructor must keep the same field order, string, long, int,
 * string; a mismatch would shift every later field. CREATOR delegates to NamedItemCreator, which
 * calls the Parcel constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class NamedItem implements Parcelable, Comparable {
	public final String name;
	public final long timeMillis;
	public final int rank;
	public final String note;

	@Override public final int describeContents(){ return 0; }
	@Override public final void writeToParcel(Parcel dest, int flags){
		dest.writeString(this.name);
		dest.writeLong(this.timeMillis);
		dest.writeInt(this.rank);
		dest.writeString(this.note);
	}

	public NamedItem(@NonNull final String name,
	                 final long timeMillis,
	                 final int rank){
		this.name = name;
		this.timeMillis = timeMillis;
		this.rank = rank;
		// The note is never null from this constructor; the empty string is still written to the
		// parcel.
		this.note = "";
	}

	public NamedItem(@NonNull final Parcel in){
		this.name = in.readString();
		this.timeMillis = in.readLong();
		this.rank = in.readInt();
		this.note = in.readString();
	}

	@NonNull public static final Parcelable.Creator<NamedItem> CREATOR = new NamedItemCreator();

	@NonNull @Override public final String toString(){ return this.name; }

	/**
	 * Compares names ignoring case, so "apple" sorts before "Banana". An argument that is not a
	 * NamedItem makes the cast throw ClassCastException.
	 */
	@Override public final int compareTo(@NonNull final Object another){
		final NamedItem other = (NamedItem) another;
		return this.name.compareToIgnoreCase(other.name);
	}
}
