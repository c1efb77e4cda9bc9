package app.ipc;

/** Stand-in beside the copy for the library's task that runs on the service manager's handler. */
public abstract class RemoteTask implements Runnable {
  @Override
  public final void run() {
    execute();
  }

  public abstract void execute();
}
