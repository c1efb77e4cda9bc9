// Stands in for the Google Maps renderer of Play services, which is not here: an in-memory map in this process.
// It keeps the camera, markers and map type, works out the visible region from the camera and the size
// of its view, and delivers map-ready, click, long-click and marker-click events to the listeners' binder stubs
// through transact, as the renderer does, and camera-move and camera-idle events after each camera change.
// Tests play the user's gestures with click, longClick and clickMarker.
package com.google.android.gms.maps;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import maps.internal.CameraUpdateFactoryDelegate;
import maps.internal.GoogleMapDelegate;
import maps.internal.MapFragmentDelegate;
import maps.internal.MarkerDelegateStub;
import maps.internal.OnCameraIdleListener;
import maps.internal.OnCameraMoveListener;
import maps.internal.OnMapClickListener;
import maps.internal.OnMapLongClickListener;
import maps.internal.OnMapReadyCallback;
import maps.internal.OnMarkerClickListener;
import maps.internal.ParcelCodec;
import maps.internal.ProjectionDelegate;

public final class MapService extends Binder implements GoogleMapDelegate, MapFragmentDelegate, ProjectionDelegate {
    /** Camera updates are camera positions; a NaN zoom keeps the current zoom. */
    static final CameraUpdateFactoryDelegate CAMERA_UPDATES = new CameraUpdateFactoryDelegate() {
        @Override
        public IObjectWrapper newLatLng(LatLng latLng) {
            return ObjectWrapper.wrap(new CameraPosition(latLng, Float.NaN));
        }

        @Override
        public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
            return ObjectWrapper.wrap(new CameraPosition(latLng, zoom));
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View view;
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    public final List<MapMarker> markers = new ArrayList<>();
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;

    public MapService() {
        attachInterface(this, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // The user's gestures.

    public void click(LatLng point) {
        Parcel data = request(mapClickListener);
        ParcelCodec.writeParcelable(data, point);
        deliver(mapClickListener, data);
    }

    public void longClick(LatLng point) {
        Parcel data = request(mapLongClickListener);
        ParcelCodec.writeParcelable(data, point);
        deliver(mapLongClickListener, data);
    }

    public void clickMarker(MapMarker marker) {
        Parcel data = request(markerClickListener);
        data.writeStrongBinder(marker);
        deliver(markerClickListener, data);
    }

    private static Parcel request(IInterface listener) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(((Binder) listener.asBinder()).getInterfaceDescriptor());
        return data;
    }

    /** Transaction 1 is the one call of each listener interface. */
    private static void deliver(IInterface listener, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            listener.asBinder().transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // MapFragmentDelegate: the map's view and the ready map.

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle bundle) {
        // The map view is an empty FrameLayout, so nothing is drawn and its size comes only from
        // layout, unlike the Maps SDK's rendered map view.
        view = new FrameLayout(ObjectWrapper.<LayoutInflater>unwrap(inflater).getContext());
        return ObjectWrapper.wrap(view);
    }

    /** The map is ready once the main thread gets to it, as with the renderer. */
    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            Parcel data = request(callback);
            data.writeStrongBinder(this);
            deliver(callback, data);
        });
    }

    /**
     * The lifecycle calls from here through onInflate do nothing, since there is no renderer to
     * start, pause or save. With the Maps SDK each of them must reach the map view.
     */
    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onInflate(IObjectWrapper activity, GoogleMapOptions googleMapOptions, Bundle bundle) {
    }

    // GoogleMapDelegate

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The camera moves at once; the move and idle events follow on the main thread. */
    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) {
        CameraPosition update = ObjectWrapper.unwrap(cameraUpdate);
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        mainHandler.post(() -> {
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** Nothing is drawn here, so an animated move is a plain move. */
    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) {
        moveCamera(cameraUpdate);
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * In the Maps SDK, padding shrinks the visible region and moves the point that the camera
     * target marks; here both stay unchanged.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Nothing is drawn, so padding changes nothing here.
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // The flag is set without any permission check, whereas the Maps SDK throws
        // SecurityException when location permission is not granted.
        myLocationEnabled = enabled;
    }

    @Override
    public void setInfoWindowAdapter(IObjectWrapper adapter) {
    }

    @Override
    public void setLocationSource(IObjectWrapper source) {
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    @Override
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    @Override
    public MapMarker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public void clear() {
        markers.clear();
    }

    @Override
    public ProjectionDelegate getProjection() {
        return this;
    }

    /**
     * The world is 256 dp wide at zoom 0 and doubles with each zoom level (Web Mercator); the region is the
     * view's size around the camera target.
     */
    @Override
    public VisibleRegion getVisibleRegion() {
        // Only the target and zoom are read, so the region is always an upright box. In the Maps
        // SDK, a tilted or rotated camera changes the region's shape.
        double worldPx = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        double halfLng = 180 * view.getWidth() / worldPx;
        double y = 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2)) / (2 * Math.PI);
        double halfY = view.getHeight() / worldPx / 2;
        double north = latitudeAt(Math.max(0, y - halfY));
        double south = latitudeAt(Math.min(1, y + halfY));
        double west = -180;
        double east = 180;
        if (halfLng < 180) {
            west = wrapLongitude(camera.target.longitude - halfLng);
            east = wrapLongitude(camera.target.longitude + halfLng);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    private static double latitudeAt(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double wrapLongitude(double longitude) {
        return ((longitude + 180) % 360 + 360) % 360 - 180;
    }

    /** A marker on this map. */
    public final class MapMarker extends MarkerDelegateStub {
        public final LatLng position;
        public final String title;
        public final BitmapDescriptor icon;
        public float alpha = 1f;

        MapMarker(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            icon = options.getIcon();
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public float getAlpha() {
            return alpha;
        }

        @Override
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        @Override
        public void remove() {
            markers.remove(this);
        }
    }
}
