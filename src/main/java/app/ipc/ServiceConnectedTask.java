package app.ipc;

import android.os.IBinder;
import android.os.RemoteException;

/** Stand-in beside the copy for the library's connect task: keeps the service and links its death recipient. */
public final class ServiceConnectedTask extends RemoteTask {
  public final ServiceConnectionImpl connection;
  public final IBinder binder;

  public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }

  @Override
  public final void execute() {
    RemoteServiceManager holder = connection.service;
    holder.serviceInterface = new RemoteProxy(binder, holder.descriptor);
    holder.logger.log("linkToDeath");
    try {
      binder.linkToDeath(holder.deathRecipient, 0);
    } catch (RemoteException e) {
      holder.logger.log("linkToDeath failed");
    }
    holder.bound = true;
  }
}
