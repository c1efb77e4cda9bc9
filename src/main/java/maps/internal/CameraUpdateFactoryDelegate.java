/*
 * Binder contract for building camera updates that move the map to a point, optionally at a given
 * zoom level.
 */
package maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CameraUpdateFactoryDelegate extends IInterface {
    IObjectWrapper newLatLng(LatLng latLng);

    IObjectWrapper newLatLngZoom(LatLng latLng, float zoom);
}
