// Stands in for Google Maps' com.google.android.gms.maps.model.RuntimeRemoteException (Play services, not here).
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
