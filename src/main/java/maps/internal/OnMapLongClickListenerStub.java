/*
 * Binder stub for long presses on the map: on transaction 1 it reads the pressed LatLng, closes
 * the fragment's location item panel when it is visible, then asks the fragment's LocationLauncher
 * to open that latitude and longitude.
 */
package maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import app.launcher.LocationLauncher;


import app.locations.MapItemLocationHolder;
import app.locations.LocationsMapFragment;
import app.locations.MapActivityResultListener;

import com.google.android.gms.maps.MapLongClickDispatcher;

import kotlin.jvm.internal.Intrinsics;

public abstract class OnMapLongClickListenerStub extends BaseStub implements OnMapLongClickListener {
    public OnMapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            LatLng latLng = (LatLng) ParcelCodec.readParcelable(parcel, LatLng.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            MapLongClickDispatcher dispatcher = (MapLongClickDispatcher) this;
            LocationsMapFragment locationsMapFragment = ((MapActivityResultListener) dispatcher.listener).fragment;
            Intrinsics.checkNotNullParameter(locationsMapFragment, "this$0");
            Intrinsics.checkNotNullParameter(latLng, "it");
            MapItemLocationHolder itemPanel = locationsMapFragment.mapItemLocation;
            // mapItemLocation and locationLauncher are late-initialised, so arriving here before
            // either is set throws UninitializedPropertyAccessException and the following throw
            // null is never reached.
            if (itemPanel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
                throw null;
            }
            Object shown = itemPanel.visible.getValue();
            // The panel's visible value must be non-null; a null value fails with
            // NullPointerException.
            Intrinsics.checkNotNull(shown);
            if (((Boolean) shown).booleanValue()) {
                locationsMapFragment.hideLocationItem(true);
            }
            LocationLauncher locationLauncher = locationsMapFragment.locationLauncher;
            if (locationLauncher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationLauncher");
                throw null;
            }
            // The panel is hidden first, so it is already closing by the time the launcher opens
            // the pressed coordinates.
            locationLauncher.open(latLng.latitude, latLng.longitude);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
