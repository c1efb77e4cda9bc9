// Stands in for the lifecycle helper of Google Maps' SupportMapFragment (Play services, not here): it holds the
// fragment's map delegate once created, and the map callbacks asked for before that.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.LifecycleDelegate;

import java.util.ArrayList;
import java.util.List;

public final class MapLifecycleHelper {
    public LifecycleDelegate delegate;
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    void createDelegate(MapFragmentDelegate created) {
        delegate = created;
        for (OnMapReadyCallback callback : pendingCallbacks) {
            created.getMapAsync(callback);
        }
        pendingCallbacks.clear();
    }
}
