/*
 * Binder stub that receives the ready map: on transaction 1 it turns the incoming binder into a
 * GoogleMapDelegate, wraps that in a GoogleMap and hands it to the callback held by
 * MapReadyCallbackWrapper.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;


import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapReadyCallbackWrapper;

public abstract class OnMapReadyCallbackStub extends BaseStub implements OnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        GoogleMapDelegate mapDelegate;
        // A null binder still produces a GoogleMap, built around a null delegate, instead of an
        // error.
        if (binder == null) {
            mapDelegate = null;
        } else {
            // Use the local object directly when the binder lives in this process
            IInterface localInterface =
                    binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (localInterface instanceof GoogleMapDelegate) {
                mapDelegate = (GoogleMapDelegate) localInterface;
            } else {
                // Otherwise the binder belongs to another process and every map call goes through
                // a GoogleMapDelegateProxy.
                mapDelegate = new GoogleMapDelegateProxy(binder);
            }
        }
        ParcelCodec.enforceNoDataAvail(parcel);
        ((MapReadyCallbackWrapper) this).callback.onMapReady(new GoogleMap(mapDelegate));
        reply.writeNoException();
        return true;
    }
}
