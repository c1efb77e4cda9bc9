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
    RemoteServiceManager holder = service;
    // Connect handling runs on the manager's handler rather than the binder callback thread, so it
    // is ordered with disconnect handling.
    holder.getHandler().post(new ServiceConnectedTask(this, binder));
  }

  @Override
  public final void onServiceDisconnected(ComponentName component) {
    service.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", component);
    RemoteServiceManager holder = service;
    // Disconnect posts to the same handler, so it runs after any connect task already queued.
    holder.getHandler().post(new DeathUnlinker(this));
  }
}
