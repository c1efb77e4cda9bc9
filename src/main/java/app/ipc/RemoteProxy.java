package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/** 
 * IInterface base for remote-side proxies.
 */
public class RemoteProxy implements IInterface {

  public final IBinder remote;
  public final String descriptor;

  public RemoteProxy(IBinder binder, String descriptor) {
    this.remote = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  public final Parcel obtainRequest() {
    Parcel request = Parcel.obtain();
    // The interface token comes first so the receiving Stub's enforceInterface can match it
    // against its descriptor.
    request.writeInterfaceToken(descriptor);
    return request;
  }

  public final void transact(int op, Parcel request) {
    try {
      try {
        // With FLAG_ONEWAY the call does not wait for the remote side and no reply parcel
        // is passed.
        remote.transact(op, request, null, IBinder.FLAG_ONEWAY);
      } finally {
        // The request is recycled even when transact throws; callers must not touch it afterwards.
        request.recycle();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows the checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
