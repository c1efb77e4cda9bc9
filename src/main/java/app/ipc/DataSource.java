package app.ipc;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in beside the copy for the library's data source: a length and streams over byte ranges. */
public abstract class DataSource implements Closeable {
  public abstract long length();

  public abstract InputStream openStream(long offset, long length) throws IOException;
}
