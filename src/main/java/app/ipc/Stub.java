package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Server-side base for AIDL interfaces. */
public class Stub extends Binder implements IInterface {

  public Stub(String descriptor) {
    // Registers this object under the descriptor, so queryLocalInterface returns it to callers in
    // the same process.
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0xFFFFFF (the last user transaction code) are first offered to Binder itself
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // User codes are dispatched only if the caller's interface token matches this descriptor.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data);
  }

  public boolean dispatchTransaction(int code, Parcel data) {
    throw null;
  }
}
