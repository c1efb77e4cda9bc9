package maps.internal;

import android.os.IInterface;

/** Play services' IOnMapReadyCallback binder interface; calls arrive through OnMapReadyCallbackStub.dispatchTransaction. */
public interface OnMapReadyCallback extends IInterface {
}
