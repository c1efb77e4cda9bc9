/*
 * Binder contract that forwards each fragment lifecycle callback to a remote map fragment, passes
 * inflaters, containers and activities as IObjectWrapper handles, and hands back the map
 * asynchronously through an OnMapReadyCallback.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.maps.GoogleMapOptions;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapFragmentDelegate extends IInterface {
    void onCreate(Bundle bundle);

    IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle bundle);

    void onDestroy();

    void onDestroyView();

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    void onInflate(IObjectWrapper activity, GoogleMapOptions googleMapOptions, Bundle bundle);

    void getMapAsync(OnMapReadyCallback onMapReadyCallback);
}
