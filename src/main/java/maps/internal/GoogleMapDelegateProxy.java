/*
 * Implements the map delegate interface over a binder under the IGoogleMapDelegate descriptor, but
 * no method sends a transaction: each one throws the RuntimeRemoteException built by noRemoteMap.
 * A caller holding this proxy gets an unchecked exception on its first map call, whether it sets a
 * listener, moves the camera or reads state.
 */
package maps.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Play services' IGoogleMapDelegate proxy, for a map in another process. The map here always lives in this
 * process (OnMapReadyCallbackStub finds it locally), so there is no remote map to call.
 */
public final class GoogleMapDelegateProxy extends BaseProxy implements GoogleMapDelegate {
    public GoogleMapDelegateProxy(IBinder iBinder) {
        // The trailing 0 goes to BaseProxy's unused parameter; only the binder and descriptor are
        // kept.
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 0);
    }

    private static RuntimeRemoteException noRemoteMap() {
        // Each call builds a new unchecked exception that wraps a RemoteException, so callers that
        // catch RuntimeRemoteException see the same type BaseProxy.transact throws for a failed
        // transaction.
        return new RuntimeRemoteException(new RemoteException("No remote map here"));
    }

    @Override public void setInfoWindowAdapter(IObjectWrapper adapter) { throw noRemoteMap(); }
    @Override public void setLocationSource(IObjectWrapper source) { throw noRemoteMap(); }
    @Override public void clear() { throw noRemoteMap(); }
    @Override public void setOnCameraMoveListener(OnCameraMoveListener listener) { throw noRemoteMap(); }
    @Override public void setOnMapClickListener(OnMapClickListener listener) { throw noRemoteMap(); }
    @Override public void setMapType(int mapType) { throw noRemoteMap(); }
    @Override public void setPadding(int left, int top, int right, int bottom) { throw noRemoteMap(); }
    @Override public void stopAnimation() { throw noRemoteMap(); }
    @Override public void setOnMarkerClickListener(OnMarkerClickListener listener) { throw noRemoteMap(); }
    @Override public void setOnMapLongClickListener(OnMapLongClickListener listener) { throw noRemoteMap(); }
    /**
     * Methods with return values also throw, so none of them returns a default such as false, null
     * or 0.
     */
    @Override public boolean isMyLocationEnabled() { throw noRemoteMap(); }
    @Override public CameraPosition getCameraPosition() { throw noRemoteMap(); }
    @Override public ProjectionDelegate getProjection() { throw noRemoteMap(); }
    @Override public MarkerDelegate addMarker(MarkerOptions options) { throw noRemoteMap(); }
    @Override public void moveCamera(IObjectWrapper cameraUpdate) { throw noRemoteMap(); }
    @Override public void animateCamera(IObjectWrapper cameraUpdate) { throw noRemoteMap(); }
    @Override public int getMapType() { throw noRemoteMap(); }
    @Override public void setMyLocationEnabled(boolean enabled) { throw noRemoteMap(); }
    @Override public void setOnCameraIdleListener(OnCameraIdleListener listener) { throw noRemoteMap(); }
}
