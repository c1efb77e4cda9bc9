/*
 * Proxy that asks for the visible region over the binder with transaction code 3 and reads it from
 * the reply.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;


import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionProxy extends BaseProxy implements ProjectionDelegate {
    public ProjectionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate", 0);
    }

    @Override
    public final VisibleRegion getVisibleRegion() {
        Parcel parcel = transact(3, obtainData());
        VisibleRegion visibleRegion = (VisibleRegion) ParcelCodec.readParcelable(parcel, VisibleRegion.CREATOR);
        // The reply is recycled only after the VisibleRegion has been read out of it.
        parcel.recycle();
        return visibleRegion;
    }
}
