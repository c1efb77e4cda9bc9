// Stands in for the map delegate of Google Maps' SupportMapFragment (Play services, not here): it passes the
// fragment's lifecycle and map requests to the map's own fragment delegate (remote), here a MapService.
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class MapFragmentDelegate implements LifecycleDelegate {
    public final maps.internal.MapFragmentDelegate remote;

    public MapFragmentDelegate(maps.internal.MapFragmentDelegate remote) {
        this.remote = remote;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        remote.getMapAsync(new MapReadyCallbackWrapper(callback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ObjectWrapper.unwrap(remote.onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), savedInstanceState));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        remote.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        remote.onDestroy();
    }

    @Override
    public void onDestroyView() {
        remote.onDestroyView();
    }

    @Override
    public void onInflate(Activity activity, Bundle attributes, Bundle savedInstanceState) {
        // The attributes bundle is ignored and empty options are passed on, whereas the Maps SDK
        // forwards the map options that the layout put in that bundle.
        remote.onInflate(ObjectWrapper.wrap(activity), new GoogleMapOptions(), savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        remote.onLowMemory();
    }

    @Override
    public void onPause() {
        remote.onPause();
    }

    @Override
    public void onResume() {
        remote.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        remote.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        remote.onStart();
    }

    @Override
    public void onStop() {
        remote.onStop();
    }
}
