// Stands in for the binder stub through which Google Maps (Play services, not here) hands events to a
// GoogleMap.OnMapLongClickListener; the handling is in maps.internal.OnMapLongClickListenerStub.
package com.google.android.gms.maps;

import maps.internal.OnMapLongClickListenerStub;

public final class MapLongClickDispatcher extends OnMapLongClickListenerStub {
    public final GoogleMap.OnMapLongClickListener listener;

    public MapLongClickDispatcher(GoogleMap.OnMapLongClickListener listener) {
        this.listener = listener;
    }
}
