/*
 * Binder stub for marker taps on the locations map. Transaction 1 carries the marker binder, which
 * is wrapped in a Marker and looked up by hash in the fragment's locationsByMarkerHash. A tap on a
 * known location that is not already selected restores the previously selected marker to full
 * opacity and records the new selection. It then either shows the location panel, moving the
 * camera and fading the tapped marker, or, when the panel is already open, hides it and keeps the
 * location and category title as pending. Each code 1 transaction that returns reports the click
 * as consumed.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import app.locations.ListenerAdapter;

import app.animation.FabAnimator;

import kotlinx.coroutines.Job;


import app.locations.MapItemLocationHolder;
import app.locations.LocationsMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MarkerClickDispatcher;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.model.Category;
import app.model.Location;

import kotlin.jvm.internal.Intrinsics;

public abstract class OnMarkerClickListenerStub extends BaseStub implements OnMarkerClickListener {
    public OnMarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            return false;
        }
        MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
        ParcelCodec.enforceNoDataAvail(parcel);
        GoogleMap.OnMarkerClickListener listener = ((MarkerClickDispatcher) this).listener;
        Marker marker = new Marker(markerDelegate);
        LocationsMapFragment fragment = (LocationsMapFragment) ((ListenerAdapter) listener).target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The key is Marker.hashCode, so locationsByMarkerHash has to be filled with the hash that
        // matches the marker the map sends back; an unknown hash leaves location null, and the tap
        // is consumed with no change.
        int hash = marker.hashCode();
        Location location = fragment.locationsByMarkerHash.get(hash);
        // Tapping the location that is already selected does nothing: with selectedLocationId 7, a
        // tap on location 7 goes straight to the reply.
        if (location != null && (fragment.selectedLocationId == null || location.id != fragment.selectedLocationId.longValue())) {
            if (fragment.selectedLocationId != null) {
                // Any running fade is cancelled and the old marker is set back to alpha 1 before
                // the selection moves on.
                Job job = fragment.fadeJob;
                if (job != null) {
                    job.cancel(null);
                }
                Long selectedId = fragment.selectedLocationId;
                Intrinsics.checkNotNull(selectedId);
                Marker selectedMarker = fragment.markersByLocationId.get(selectedId);
                if (selectedMarker != null) {
                    selectedMarker.setAlpha(1.0f);
                }
            }
            // The selection is updated before the panel branch, so both the show path and the
            // pending path treat this location as selected.
            fragment.selectedLocationId = Long.valueOf(location.id);
            Category categoryFromCache = fragment.categoriesById.get(location.categoryId);
            // A category missing from categoriesById leaves the title null, and that null is
            // passed on to the panel.
            String title = categoryFromCache != null ? categoryFromCache.title : null;
            MapItemLocationHolder itemPanel = fragment.mapItemLocation;
            if (itemPanel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
                throw null;
            }
            Object shown = itemPanel.visible.getValue();
            Intrinsics.checkNotNull(shown);
            // On this path fabAnimator and mapItemLocation must already be initialised; otherwise
            // UninitializedPropertyAccessException is thrown.
            if (!((Boolean) shown).booleanValue()) {
                FabAnimator fabAnimator = fragment.fabAnimator;
                if (fabAnimator != null) {
                    fabAnimator.hide();
                    MapItemLocationHolder shownPanel = fragment.mapItemLocation;
                    if (shownPanel != null) {
                        shownPanel.show(location, title, true);
                        LatLng position;
                        try {
                            // A RemoteException while reading the marker position becomes an
                            // unchecked RuntimeRemoteException.
                            position = marker.delegate.getPosition();
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        fragment.moveCamera(position, null);
                        fragment.fadeMarker(marker);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fabAnimator");
                    throw null;
                }
            } else {
                // Panel showing: hides it and keeps the location and title in pendingLocation and
                // pendingCategoryTitle.
                MapItemLocationHolder hiddenPanel = fragment.mapItemLocation;
                if (hiddenPanel != null) {
                    hiddenPanel.hide();
                    fragment.pendingLocation = location;
                    fragment.pendingCategoryTitle = title;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
                    throw null;
                }
            }
        }
        reply.writeNoException();
        // 1 marks the click as consumed
        reply.writeInt(1);
        return true;
    }
}
