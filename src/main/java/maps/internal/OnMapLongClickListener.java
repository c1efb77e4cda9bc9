package maps.internal;

import android.os.IInterface;

/** Play services' IOnMapLongClickListener binder interface; calls arrive through OnMapLongClickListenerStub.dispatchTransaction. */
public interface OnMapLongClickListener extends IInterface {
}
