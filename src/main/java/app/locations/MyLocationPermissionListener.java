package app.locations;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import maps.MapController;

public final class MyLocationPermissionListener implements MapController.Listener, androidx.activity.result.b_2 {
	public final LocationsMapFragment fragment;

	public MyLocationPermissionListener(LocationsMapFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Handles the my-location permission result.
	 */
	@Override
	public final void e(Object result) {
		LocationsMapFragment fragment = this.fragment;
		Boolean granted = (Boolean) result;
		LocationsMapFragment.Factory factory = LocationsMapFragment.factory;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullExpressionValue(granted, "permissionGranted");
		if (granted) {
			Log.i(LocationsMapFragment.TAG, "My Location permissions: Granted!");
			MapController map = fragment.googleMap;
			// If the map is not ready yet, the grant is not applied here.
			if (map != null) {
				map.enableMyLocation();
			}
		} else {
			Log.i(LocationsMapFragment.TAG, "My Location permissions: Denied!");
			// Records that the request was made and denied.
			fragment.permissionRequested = true;
		}

	}
}
