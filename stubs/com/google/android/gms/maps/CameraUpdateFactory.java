// Stands in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (Play services, not here): builds
// camera updates through the map service's CameraUpdateFactoryDelegate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import maps.internal.CameraUpdateFactoryDelegate;

public final class CameraUpdateFactory {
    private static final CameraUpdateFactoryDelegate delegate = MapService.CAMERA_UPDATES;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(delegate.newLatLng(latLng));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(delegate.newLatLngZoom(latLng, zoom));
    }
}
