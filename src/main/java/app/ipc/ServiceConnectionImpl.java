/*
 * Receives binder connection callbacks and logs them. The real work is posted to the manager's
 * handler, a ServiceConnectedTask on connect and a DeathUnlinker on disconnect, so both run on
 * that handler's thread in the order they are posted.
 */
package app.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A ServiceConnection that posts connect and disconnect handling to the manager's handler. */
public final class ServiceConnectionImpl implements ServiceConnection {

  public final RemoteServiceManager service;

  public ServiceConnectionImpl(RemoteServiceManager service) {
    this.service = service;
  }

  @Override
  public final void onServiceConnected(ComponentName component, IBinder binder) {
    service.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", component);
    service.getHandler().post(new ServiceConnectedTask(this, binder));
  }

  @Override
  public final void onServiceDisconnected(ComponentName component) {
    service.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", component);
    service.getHandler().post(new DeathUnlinker(this));
  }
}
