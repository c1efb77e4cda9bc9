package maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

import wrapper.ObjectWrapper;

/**
 * Camera updates come back as opaque wrapped objects, not typed values.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
    ObjectWrapper newLatLng(LatLng latLng);

    ObjectWrapper newLatLngZoom(LatLng latLng, float zoom);
}
