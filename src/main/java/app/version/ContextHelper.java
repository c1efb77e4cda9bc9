package app.version;

import android.content.Context;

/** Stand-in beside ClientHolder for an unidentified library helper built on a Context. */
public final class ContextHelper {
  public final Context context;

  public ContextHelper(Context context) {
    this.context = context;
  }
}
