/*
 * Binder contract for one map instance: camera movement and animation, map type, padding,
 * my-location state, markers, projection, clearing, and registration of click, long-click,
 * marker-click, camera-move and camera-idle listeners.
 */
package maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;


import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface GoogleMapDelegate extends IInterface {

    void setInfoWindowAdapter(IObjectWrapper adapter);

    void setLocationSource(IObjectWrapper source);

    void clear();

    void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener);

    void setOnMapClickListener(OnMapClickListener onMapClickListener);

    void setMapType(int mapType);

    void setPadding(int left, int top, int right, int bottom);

    void stopAnimation();

    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener);

    void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener);

    boolean isMyLocationEnabled();

    CameraPosition getCameraPosition();

    ProjectionDelegate getProjection();

    MarkerDelegate addMarker(MarkerOptions options);

    /**
     * moveCamera and animateCamera take an opaque IObjectWrapper camera update, the same type that
     * CameraUpdateFactoryDelegate returns, rather than a typed object.
     */
    void moveCamera(IObjectWrapper cameraUpdate);

    void animateCamera(IObjectWrapper cameraUpdate);

    int getMapType();

    void setMyLocationEnabled(boolean enabled);

    void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener);
}
