// Stands in for com.google.firebase.analytics.connector.AnalyticsConnector (firebase-measurement-connector),
// which is not served; only the member app.version.ClientHolder calls.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);
}
