package maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;

import ipc.MarkerDelegate;

import mapmodel.MarkerOptions;

import wrapper.ObjectWrapper;

/**
 * Each call may cross a binder. OnMapReadyCallbackStub supplies either the in-process object or a
 * proxy.
 */
public interface GoogleMapDelegate extends IInterface {

    void setInfoWindowAdapter(ObjectWrapper adapter);

    void setLocationSource(ObjectWrapper source);

    void clear();

    void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener);

    void setOnMapClickListener(OnMapClickListener onMapClickListener);

    void setMapType(int mapType);

    void setPadding(int padding);

    void stopAnimation();

    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener);

    void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener);

    boolean isMyLocationEnabled();

    CameraPosition getCameraPosition();

    /**
     * The projection is itself a delegate, so reading from it is another binder call.
     */
    ProjectionDelegate getProjection();

    MarkerDelegate addMarker(MarkerOptions options);
}
