package maps.internal;

import android.os.IInterface;

/** Play services' IOnCameraMoveListener binder interface. */
public interface OnCameraMoveListener extends IInterface {
    void onCameraMove();
}
