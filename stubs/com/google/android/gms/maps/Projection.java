// Stands in for Google Maps' com.google.android.gms.maps.Projection (Play services, not here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

import maps.internal.ProjectionDelegate;

public final class Projection {
    private final ProjectionDelegate delegate;

    Projection(ProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    public VisibleRegion getVisibleRegion() {
        return delegate.getVisibleRegion();
    }
}
