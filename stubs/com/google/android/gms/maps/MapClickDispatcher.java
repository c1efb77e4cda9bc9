// Stands in for the binder stub through which Google Maps (Play services, not here) hands events to a
// GoogleMap.OnMapClickListener; the handling is in maps.internal.OnMapClickListenerStub.
package com.google.android.gms.maps;

import maps.internal.OnMapClickListenerStub;

public final class MapClickDispatcher extends OnMapClickListenerStub {
    public final GoogleMap.OnMapClickListener listener;

    public MapClickDispatcher(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
