/*
 * Binder stub for map taps: on transaction 1 it reads the tapped LatLng and tells the locations
 * map fragment to hide its location item.
 */
package maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;


import app.locations.LocationsMapFragment;
import app.locations.MyLocationPermissionListener;

import com.google.android.gms.maps.MapClickDispatcher;

import kotlin.jvm.internal.Intrinsics;

public abstract class OnMapClickListenerStub extends BaseStub implements OnMapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Only code 1 is handled; any other code returns false and is left unhandled.
        if (code == 1) {
            LatLng latLng = (LatLng) ParcelCodec.readParcelable(parcel, LatLng.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            // The cast requires this stub to be a MapClickDispatcher; any other subclass throws
            // ClassCastException here.
            MapClickDispatcher dispatcher = (MapClickDispatcher) this;
            LocationsMapFragment locationsMapFragment = ((MyLocationPermissionListener) dispatcher.listener).fragment;
            Intrinsics.checkNotNullParameter(locationsMapFragment, "this$0");
            Intrinsics.checkNotNullParameter(latLng, "it");
            locationsMapFragment.hideLocationItem(true);
            // The tapped position is checked for null but otherwise unused; the empty no-exception
            // reply reports success.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
