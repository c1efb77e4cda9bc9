/*
 * Exposes a window of another DataSource. Offsets relative to the window are translated into the
 * underlying source, and every bound is clamped to that source's current length, so the window
 * never reaches past the source's end.
 */
package app.ipc;

import java.io.IOException;
import java.io.InputStream;


/** 
 * Represents a DataSource limited to a specified range
 */
public final class RangedSource extends DataSource {

  public final DataSource source;
  public final long start;
  public final long end;

  public final long clampOffset(long offset) {
    if (offset < 0) {
      return 0;
    }
    return offset > source.length() ? source.length() : offset;
  }

  public RangedSource(DataSource source, long offset, long length) {
    this.source = source;
    this.start = clampOffset(offset);
    this.end = clampOffset(start + length);
  }

  @Override
  public final InputStream openStream(long offset, long length) throws IOException {
    // Example: start 10, end 30, source length 50, and a request at offset 5 for length 100.
    // subStart is 15, subEnd is min(clamp(115) = 50, 30) = 30, so 15 bytes are read from offset
    // 15.
    long subStart = Math.min(clampOffset(this.start + offset), end);
    long subEnd = Math.min(clampOffset(subStart + length), end);
    long subLength = subEnd - subStart;
    return source.openStream(subStart, subLength);
  }

  @Override
  public final void close() {}

  @Override
  public final long length() {
    return end - start;
  }
}
