// Stands in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (Play services, not here).
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptor {
    /** The wrapped image, as the map service receives it. */
    public final IObjectWrapper remoteObject;

    public BitmapDescriptor(IObjectWrapper remoteObject) {
        this.remoteObject = remoteObject;
    }
}
