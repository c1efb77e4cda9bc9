package app.ipc;

/** Unlinks the death recipient and clears the service interface once the service disconnects. */
public final class DeathUnlinker extends RemoteTask {

  public final ServiceConnectionImpl connection;

  public DeathUnlinker(ServiceConnectionImpl connection) {
    this.connection = connection;
  }

  @Override
  public final void execute() {
    RemoteServiceManager holder = connection.service;
    holder.logger.log("unlinkToDeath");
    // Unlink while serviceInterface is still set; after the null assignment below, its binder can
    // no longer be reached.
    holder.serviceInterface.asBinder().unlinkToDeath(holder.deathRecipient, 0);
    holder.serviceInterface = null;
    holder.bound = false;
  }
}
