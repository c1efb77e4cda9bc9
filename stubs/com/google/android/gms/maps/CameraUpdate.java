// Stands in for Google Maps' com.google.android.gms.maps.CameraUpdate (Play services, not here).
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdate {
    public final IObjectWrapper remoteObject;

    CameraUpdate(IObjectWrapper remoteObject) {
        this.remoteObject = remoteObject;
    }
}
