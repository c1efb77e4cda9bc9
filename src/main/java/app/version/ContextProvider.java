package app.version;

import android.content.Context;

/** Stand-in beside ClientHolder for an unidentified library provider of the application Context. */
public interface ContextProvider {
  Context getContext();
}
