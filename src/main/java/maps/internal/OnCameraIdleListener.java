package maps.internal;

import android.os.IInterface;

/** Play services' IOnCameraIdleListener binder interface. */
public interface OnCameraIdleListener extends IInterface {
    void onCameraIdle();
}
