/*
 * Receives the result of a permission request. On a grant it logs and starts a new location from
 * GPS through the fragment; on a denial it only logs.
 */
package app.locations;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultCallback;

public final class LocationPermissionListener implements ActivityResultCallback<Boolean> {
	public final LocationsMapFragment fragment;

	public LocationPermissionListener(final LocationsMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onActivityResult(Boolean granted) {
		LocationsMapFragment fragment = this.fragment;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		// A null result throws here, before either branch runs.
		Intrinsics.checkNotNullExpressionValue(granted, "permissionGranted");
		if (granted) {
			Log.i(LocationsMapFragment.TAG, "Location permissions: Granted!");
			fragment.newLocationByGps();
		} else {
			Log.i(LocationsMapFragment.TAG, "Location permissions: Denied!");
		}

	}
}
