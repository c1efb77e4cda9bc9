package app.ipc;

import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

/** Stand-in beside the copy for the library's service-connection manager: the state its tasks share. */
public class RemoteServiceManager {
  public final Logger logger;
  public final String descriptor;
  public final IBinder.DeathRecipient deathRecipient;
  public IInterface serviceInterface;
  public boolean bound;
  private final Handler handler;

  public RemoteServiceManager(
      Handler handler, String tag, String descriptor, IBinder.DeathRecipient deathRecipient) {
    this.handler = handler;
    this.logger = new Logger(tag);
    this.descriptor = descriptor;
    this.deathRecipient = deathRecipient;
  }

  public Handler getHandler() {
    return handler;
  }

  /** Writes formatted messages to the Android log under the manager's tag. */
  public static final class Logger {
    private final String tag;

    public Logger(String tag) {
      this.tag = tag;
    }

    public void log(String format, Object... args) {
      Log.i(tag, String.format(format, args));
    }
  }
}
