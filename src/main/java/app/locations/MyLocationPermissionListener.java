/*
 * Receives the result of the my-location permission request. On a grant it turns on the map's
 * my-location layer if a map exists. On a denial it logs and records on the fragment that the
 * permission was requested.
 */
package app.locations;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;

public final class MyLocationPermissionListener implements GoogleMap.OnMapClickListener, ActivityResultCallback<Boolean> {
	public final LocationsMapFragment fragment;

	public MyLocationPermissionListener(LocationsMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onActivityResult(Boolean granted) {
		LocationsMapFragment fragment = this.fragment;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullExpressionValue(granted, "permissionGranted");
		if (granted) {
			Log.i(LocationsMapFragment.TAG, "My Location permissions: Granted!");
			GoogleMap map = fragment.googleMap;
			// With no map yet, a grant is only logged and the layer stays off.
			if (map != null) {
				map.setMyLocationEnabled(true);
			}
		} else {
			Log.i(LocationsMapFragment.TAG, "My Location permissions: Denied!");
			// Only a denial sets this flag; a grant leaves it unchanged.
			fragment.permissionRequested = true;
		}

	}
}
