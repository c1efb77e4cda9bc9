// Stands in for Google Maps' com.google.android.gms.maps.GoogleMap (Play services, not here): the app's handle on
// a map; every call goes to the map's GoogleMapDelegate.
package com.google.android.gms.maps;

import android.os.IBinder;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import maps.internal.GoogleMapDelegate;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public final GoogleMapDelegate delegate;

    public GoogleMap(GoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    public CameraPosition getCameraPosition() {
        return delegate.getCameraPosition();
    }

    public void moveCamera(CameraUpdate update) {
        delegate.moveCamera(update.remoteObject);
    }

    public void animateCamera(CameraUpdate update) {
        delegate.animateCamera(update.remoteObject);
    }

    public int getMapType() {
        return delegate.getMapType();
    }

    public void setMapType(int type) {
        delegate.setMapType(type);
    }

    public boolean isMyLocationEnabled() {
        return delegate.isMyLocationEnabled();
    }

    public void setMyLocationEnabled(boolean enabled) {
        delegate.setMyLocationEnabled(enabled);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        delegate.setPadding(left, top, right, bottom);
    }

    public Projection getProjection() {
        return new Projection(delegate.getProjection());
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(delegate.addMarker(options));
    }

    /**
     * Null is wrapped in a dispatcher rather than passed on, unlike the Maps SDK, where null
     * unsets the callback.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        delegate.setOnMapClickListener(new MapClickDispatcher(listener));
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        delegate.setOnMapLongClickListener(new MapLongClickDispatcher(listener));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        delegate.setOnMarkerClickListener(new MarkerClickDispatcher(listener));
    }

    /**
     * A null listener is wrapped like any other, so a later camera move calls onCameraMove on
     * null. In the Maps SDK, passing null unsets the listener.
     */
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        delegate.setOnCameraMoveListener(new maps.internal.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                listener.onCameraMove();
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        delegate.setOnCameraIdleListener(new maps.internal.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                listener.onCameraIdle();
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    /** No method: the map-click handling is in maps.internal.OnMapClickListenerStub, which reads the listener. */
    public interface OnMapClickListener {
    }

    /** No method: the handling is in maps.internal.OnMapLongClickListenerStub, which reads the listener. */
    public interface OnMapLongClickListener {
    }

    /** No method: the handling is in maps.internal.OnMarkerClickListenerStub, which reads the listener. */
    public interface OnMarkerClickListener {
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
