/*
 * Reacts to LiveData changes for two fragments, and kind picks the branch. Kind 0 treats the value
 * as a Boolean for a LocationsMapFragment; any other number treats it as a uri string for a
 * PhotoFragment. For the map, true and false are both posted on the default EventBus as a
 * MapItemLocationShowingEvent. False also nudges the camera and then reveals the fragment's
 * pending location, which is read from and cleared on the fragment. For the photo, the value
 * toggles the empty view and, when present, loads the image through Glide into the photo view. The
 * fragment must match kind, or the cast throws ClassCastException.
 */
package app.locations;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.events.MapItemLocationShowingEvent;
import app.model.Location;

import com.alrelor.myforest.databinding.PhotoBinding;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.bumptech.glide.util.Util;

public final class FragmentLiveDataObserver implements androidx.lifecycle.Observer<Object> {
	public final androidx.fragment.app.Fragment fragment;
	public final int kind;

	public FragmentLiveDataObserver(final androidx.fragment.app.Fragment fragment, final int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object value) {
		int kind = this.kind;
		switch (kind) {
			case 0: {
				LocationsMapFragment mapFragment = (LocationsMapFragment) this.fragment;
				Boolean state = (Boolean) value;
				Intrinsics.checkNotNullParameter(mapFragment, "this$0");
				// A null Boolean throws here, so for kind 0 the source must always hold true or
				// false.
				Intrinsics.checkNotNullExpressionValue(state, "it");
				if (state) {
					EventBus.getDefault().post(new MapItemLocationShowingEvent(true));
				} else {
					EventBus.getDefault().post(new MapItemLocationShowingEvent(false));
					GoogleMap map = mapFragment.googleMap;
					CameraPosition position;
					LatLng target;
					if (map != null && (position = map.getCameraPosition()) != null) {
						target = position.target;
					} else {
						target = null;
					}

					// target is non-null only when a map exists and reports a camera position;
					// with no map, the nudge is skipped.
					if (target != null) {
						GoogleMap currentMap = mapFragment.googleMap;
						CameraPosition currentPosition;
						if (currentMap != null) {
							currentPosition = currentMap.getCameraPosition();
						} else {
							currentPosition = null;
						}

						Intrinsics.checkNotNull(currentPosition);
						// The nudge adds 1.0E-5 degrees to both axes, so a center of 40.0, -3.0
						// becomes 40.00001, -2.99999.
						LatLng center = currentPosition.target;
						Intrinsics.checkNotNullExpressionValue(center, "map?.cameraPosition!!.target");
						// Nudge the camera slightly so the map redraws at the same place
						mapFragment.moveCamera(new LatLng(center.latitude + 1.0E-5D, center.longitude + 1.0E-5D), null);
					}

					// A pending location is shown once. After the panel, camera move and marker
					// fade, it and pendingCategoryTitle are cleared, so later false states skip this block.
					Location pending = mapFragment.pendingLocation;
					if (pending != null) {
						MapItemLocationHolder itemLocation = mapFragment.mapItemLocation;
						// mapItemLocation is a late-set property, so reaching this point before
						// the fragment assigns it throws UninitializedPropertyAccessException.
						if (itemLocation == null) {
							Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
							throw null;
						}

						// The stored category title may be null, and it is passed on unchanged.
						itemLocation.show(pending, mapFragment.pendingCategoryTitle, true);
						// pendingLocation is read again for each field, and each read is asserted
						// non-null before use.
						Location pendingForLatitude = mapFragment.pendingLocation;
						Intrinsics.checkNotNull(pendingForLatitude);
						double latitude = pendingForLatitude.latitude;
						Location pendingForLongitude = mapFragment.pendingLocation;
						Intrinsics.checkNotNull(pendingForLongitude);
						double longitude = pendingForLongitude.longitude;
						mapFragment.moveCamera(new LatLng(latitude, longitude), null);
						HashMap<Long, Marker> markers = mapFragment.markersByLocationId;
						Location pendingForLookup = mapFragment.pendingLocation;
						Intrinsics.checkNotNull(pendingForLookup);
						// Markers are keyed by location id; a location with no marker yet is shown
						// and centered but not faded.
						if (markers.containsKey(pendingForLookup.id)) {
							HashMap<Long, Marker> markersById = mapFragment.markersByLocationId;
							Location pendingForMarker = mapFragment.pendingLocation;
							Intrinsics.checkNotNull(pendingForMarker);
							Marker marker = markersById.get(pendingForMarker.id);
							Intrinsics.checkNotNull(marker);
							mapFragment.fadeMarker(marker);
						}

						mapFragment.pendingLocation = null;
						mapFragment.pendingCategoryTitle = null;
					}
				}

				return;
			}
			default: {
				PhotoFragment photoFragment = (PhotoFragment) this.fragment;
				String photoUri = (String) value;
				Intrinsics.checkNotNullParameter(photoFragment, "this$0");
				// A null uri shows the empty view instead of loading. A non-null uri first hides it.
				if (photoUri != null) {
					PhotoBinding binding = photoFragment.binding;
					// The binding must exist, so this observer must fire only while the fragment's
					// view is alive; a null binding throws.
					Intrinsics.checkNotNull(binding);
					((LinearLayout) binding.emptyView).setVisibility(View.GONE);
					RequestManagerRetriever retriever = Glide.get(photoFragment.getContext()).getRequestManagerRetriever();
					Objects.requireNonNull(retriever);
					Objects.requireNonNull(photoFragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
					com.bumptech.glide.RequestManager requestManager;
					// Off the main thread, the request is tied to the application context instead
					// of the fragment's lifecycle.
					if (Util.isOnBackgroundThread()) {
						requestManager = retriever.get(photoFragment.getContext().getApplicationContext());
					} else {
						// Ties the request to the fragment: it waits for the first frame and follows the fragment's visibility.
						requestManager = retriever.get(photoFragment);
					}

					// Uri.parse doesn't validate the string; it is parsed as it is.
					Uri uri = Uri.parse(photoUri);
					Objects.requireNonNull(requestManager);
					com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.load(uri);
					PhotoBinding photoBinding = photoFragment.binding;
					Intrinsics.checkNotNull(photoBinding);
					// into replaces any earlier request on this view, so a new uri supersedes one
					// that is still loading.
					request.into((ImageView) photoBinding.photoView);
				} else {
					PhotoBinding binding = photoFragment.binding;
					Intrinsics.checkNotNull(binding);
					((LinearLayout) binding.emptyView).setVisibility(View.VISIBLE);
				}

				return;
			}
		}
	}
}
