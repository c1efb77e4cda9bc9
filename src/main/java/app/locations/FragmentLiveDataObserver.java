package app.locations;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.events.StateChangedEvent;
import app.model.Location2;

import bindings.PhotoBinding;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import eventbus.EventDispatcher;

import imageloader.DrawWaiter;
import imageloader.RequestRetriever;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import maps.MapController;
import markers.MapMarker;
import threading.ThreadCheck;

/**
 * One observer for two fragments. Kind 0 expects a LocationsMapFragment and Boolean values; any
 * other kind expects a PhotoFragment and String values. A mismatch fails with ClassCastException
 * at the cast.
 */
public final class FragmentLiveDataObserver implements androidx.lifecycle.u_2 {
	public final androidx.fragment.app.p_2 fragment;
	public final int kind;

	public FragmentLiveDataObserver(final androidx.fragment.app.p_2 fragment, final int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void a(Object value) {
		int kind = this.kind;
		switch (kind) {
			case 0: {
				LocationsMapFragment mapFragment = (LocationsMapFragment) this.fragment;
				Boolean state = (Boolean) value;
				LocationsMapFragment.Factory factory = LocationsMapFragment.factory;
				Intrinsics.checkNotNullParameter(mapFragment, "this$0");
				Intrinsics.checkNotNullExpressionValue(state, "it");
				// True only posts the event. The camera and pending location are handled only when
				// the state turns false.
				if (state) {
					EventDispatcher.getDefault().post(new StateChangedEvent(true));
				} else {
					EventDispatcher.getDefault().post(new StateChangedEvent(false));
					MapController map = mapFragment.googleMap;
					CameraPosition position;
					LatLng target;
					// Target is null when the map or its camera position is missing, and then the
					// nudge is skipped.
					if (map != null && (position = map.getCameraPosition()) != null) {
						target = position.target;
					} else {
						target = null;
					}

					if (target != null) {
						MapController currentMap = mapFragment.googleMap;
						CameraPosition currentPosition;
						if (currentMap != null) {
							currentPosition = currentMap.getCameraPosition();
						} else {
							currentPosition = null;
						}

						Intrinsics.checkNotNull(currentPosition);
						// For a centre of (10.0, 20.0) the camera moves to (10.00001, 20.00001).
						LatLng center = currentPosition.target;
						Intrinsics.checkNotNullExpressionValue(center, "map?.cameraPosition!!.target");
						// Nudge the camera slightly so the map redraws at the same place
						mapFragment.moveCamera(new LatLng(center.latitude + 1.0E-5D, center.longitude + 1.0E-5D), (Float) null);
					}

					// A pending location is shown once. After the panel, camera move and marker
					// fade, it and lastMapType are cleared, so later false states skip this block.
					Location2 pending = mapFragment.pendingLocation;
					if (pending != null) {
						MapItemLocation itemLocation = mapFragment.mapItemLocation;
						if (itemLocation == null) {
							Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
							throw null;
						}

						itemLocation.show(pending, mapFragment.lastMapType, true);
						Location2 pendingForLatitude = mapFragment.pendingLocation;
						Intrinsics.checkNotNull(pendingForLatitude);
						double latitude = pendingForLatitude.latitude;
						Location2 pendingForLongitude = mapFragment.pendingLocation;
						Intrinsics.checkNotNull(pendingForLongitude);
						double longitude = pendingForLongitude.longitude;
						mapFragment.moveCamera(new LatLng(latitude, longitude), (Float) null);
						HashMap<Long, MapMarker> markers = mapFragment.markersByLocationId;
						Location2 pendingForLookup = mapFragment.pendingLocation;
						Intrinsics.checkNotNull(pendingForLookup);
						// The marker fades only if one exists for this id; an absent marker is not
						// an error.
						if (markers.containsKey(pendingForLookup.id)) {
							HashMap<Long, MapMarker> markersById = mapFragment.markersByLocationId;
							Location2 pendingForMarker = mapFragment.pendingLocation;
							Intrinsics.checkNotNull(pendingForMarker);
							Object marker = markersById.get(pendingForMarker.id);
							Intrinsics.checkNotNull(marker);
							mapFragment.fadeMarker((MapMarker) marker);
						}

						mapFragment.pendingLocation = null;
						mapFragment.lastMapType = null;
					}
				}

				return;
			}
			default: {
				PhotoFragment photoFragment = (PhotoFragment) this.fragment;
				String photoUri = (String) value;
				PhotoFragment.Companion companion = PhotoFragment.Companion;
				Intrinsics.checkNotNullParameter(photoFragment, "this$0");
				// A null uri shows the empty view (visibility 0) instead of loading. A non-null
				// uri first hides it (8, View.GONE).
				if (photoUri != null) {
					PhotoBinding binding = photoFragment.binding;
					Intrinsics.checkNotNull(binding);
					((LinearLayout) binding.emptyView).setVisibility(8);
					RequestRetriever retriever = com.bumptech.glide.b_2.c(photoFragment.C());
					Objects.requireNonNull(retriever);
					// Throws with this message when the fragment context is null.
					Objects.requireNonNull(photoFragment.C(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
					com.bumptech.glide.i_2 requestManager;
					// Off the main thread the request uses the application context, so it is not
					// tied to this fragment.
					if (ThreadCheck.isBackgroundThread()) {
						requestManager = retriever.forContext(photoFragment.C().getApplicationContext());
					} else {
						if (photoFragment.z() != null) {
							DrawWaiter waiter = retriever.frameWaiter;
							photoFragment.z();
							waiter.register();
						}

						androidx.fragment.app.e0_2 childFragmentManager = photoFragment.B();
						Context context = photoFragment.C();
						boolean visible;
						// visible is true only when both fragment checks pass and the view is
						// attached to a window with visibility 0, View.VISIBLE.
						if (photoFragment.Q() && !photoFragment.R()) {
							View view = photoFragment.Q;
							if (view != null && view.getWindowToken() != null && photoFragment.Q.getVisibility() == 0) {
								visible = true;
							} else {
								visible = false;
							}
						} else {
							visible = false;
						}

						requestManager = retriever.forFragment(context, childFragmentManager, photoFragment, visible);
					}

					// The string is parsed as is, and the loaded drawable goes into photoView.
					Uri uri = Uri.parse(photoUri);
					Objects.requireNonNull(requestManager);
					com.bumptech.glide.h_2 request = (new com.bumptech.glide.h_2<>(requestManager.m_2, requestManager, Drawable.class, requestManager.n)).z(uri);
					PhotoBinding photoBinding = photoFragment.binding;
					Intrinsics.checkNotNull(photoBinding);
					request.y((ImageView) photoBinding.photoView);
				} else {
					PhotoBinding binding = photoFragment.binding;
					Intrinsics.checkNotNull(binding);
					((LinearLayout) binding.emptyView).setVisibility(0);
				}

				return;
			}
		}
	}
}
