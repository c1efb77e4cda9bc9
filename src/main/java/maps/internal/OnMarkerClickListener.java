package maps.internal;

import android.os.IInterface;

/** Play services' IOnMarkerClickListener binder interface; calls arrive through OnMarkerClickListenerStub.dispatchTransaction. */
public interface OnMarkerClickListener extends IInterface {
}
