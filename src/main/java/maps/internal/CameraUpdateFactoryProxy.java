/*
 * Client-side proxy that writes the LatLng, and for the zoom variant the zoom, into a Parcel,
 * sends it over the binder with transaction code 8 or 9, and turns the returned strong binder into
 * an IObjectWrapper camera update.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;


import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdateFactoryProxy extends BaseProxy implements CameraUpdateFactoryDelegate {
    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 0);
    }

    @Override
    public final IObjectWrapper newLatLng(LatLng latLng) {
        Parcel parcel = obtainData();
        ParcelCodec.writeParcelable(parcel, latLng);
        // The reply Parcel from transact is read once for its binder and then recycled, so it must
        // not be touched afterwards.
        Parcel reply = transact(8, parcel);
        IObjectWrapper cameraUpdate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return cameraUpdate;
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        Parcel parcel = obtainData();
        ParcelCodec.writeParcelable(parcel, latLng);
        // The zoom float goes after the LatLng, in the order the remote side reads them.
        parcel.writeFloat(zoom);
        Parcel reply = transact(9, parcel);
        IObjectWrapper cameraUpdate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return cameraUpdate;
    }
}
