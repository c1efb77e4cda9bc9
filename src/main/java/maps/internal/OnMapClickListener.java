package maps.internal;

import android.os.IInterface;

/** Play services' IOnMapClickListener binder interface; calls arrive through OnMapClickListenerStub.dispatchTransaction. */
public interface OnMapClickListener extends IInterface {
}
