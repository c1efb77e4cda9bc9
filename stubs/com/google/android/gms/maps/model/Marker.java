// Stands in for Google Maps' com.google.android.gms.maps.model.Marker (Play services, not here).
package com.google.android.gms.maps.model;

import maps.internal.MarkerDelegate;

/** A handle on a marker of the map; handles on one marker are equal and share its hash code. */
public final class Marker {
    public final MarkerDelegate delegate;

    public Marker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public float getAlpha() {
        return delegate.getAlpha();
    }

    public void setAlpha(float alpha) {
        delegate.setAlpha(alpha);
    }

    public void remove() {
        delegate.remove();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Marker && ((Marker) other).delegate.asBinder() == delegate.asBinder();
    }

    @Override
    public int hashCode() {
        return delegate.asBinder().hashCode();
    }
}
