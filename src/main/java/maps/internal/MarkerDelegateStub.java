package maps.internal;

import android.os.IBinder;
import android.os.Parcel;

/** Binder side of a marker (Play services' IMarkerDelegate stub). Markers live in this process. */
public abstract class MarkerDelegateStub extends BaseStub implements MarkerDelegate {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    protected MarkerDelegateStub() {
        super(DESCRIPTOR);
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    public static MarkerDelegate asInterface(IBinder binder) {
        return binder == null ? null : (MarkerDelegate) binder.queryLocalInterface(DESCRIPTOR);
    }
}
