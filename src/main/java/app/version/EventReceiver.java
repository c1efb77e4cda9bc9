package app.version;

import android.os.Bundle;

/** Stand-in beside ClientHolder for an unidentified library interface that receives analytics events. */
public interface EventReceiver {
  void logAnalyticsEvent(Bundle bundle);
}
