/*
 * Confirm-button handler that holds one map fragment and one location. On click, it asks the
 * fragment to delete that location, whatever button index arrives.
 */
package app.locations;

import android.content.DialogInterface;

import app.model.Location;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteLocationListener implements DialogInterface.OnClickListener {
	public final LocationsMapFragment fragment;
	public final Location location;

	public DeleteLocationListener(final LocationsMapFragment fragment, final Location location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocationsMapFragment fragment = this.fragment;
		Location location = this.location;
		// Both held references must be non-null; a null one throws before deletion starts.
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(location, "$location");
		fragment.deleteLocation(location);
	}
}
