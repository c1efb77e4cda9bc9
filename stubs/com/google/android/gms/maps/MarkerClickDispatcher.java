// Stands in for the binder stub through which Google Maps (Play services, not here) hands events to a
// GoogleMap.OnMarkerClickListener; the handling is in maps.internal.OnMarkerClickListenerStub.
package com.google.android.gms.maps;

import maps.internal.OnMarkerClickListenerStub;

public final class MarkerClickDispatcher extends OnMarkerClickListenerStub {
    public final GoogleMap.OnMarkerClickListener listener;

    public MarkerClickDispatcher(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }
}
