// Stands in for the binder stub through which Google Maps (Play services, not here) hands the ready map to an
// OnMapReadyCallback; the handling is in maps.internal.OnMapReadyCallbackStub.
package com.google.android.gms.maps;

import maps.internal.OnMapReadyCallbackStub;

public final class MapReadyCallbackWrapper extends OnMapReadyCallbackStub {
    public final OnMapReadyCallback callback;

    public MapReadyCallbackWrapper(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
