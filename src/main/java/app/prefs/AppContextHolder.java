package app.prefs;

import android.content.Context;

/** Stand-in beside PreferenceStore for FirebaseApp (firebase-common is not served): the app's Context once initialised. */
public final class AppContextHolder {
    private static AppContextHolder instance;
    public final Context applicationContext;

    private AppContextHolder(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized AppContextHolder initialize(Context context) {
        instance = new AppContextHolder(context.getApplicationContext());
        return instance;
    }

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
        return instance;
    }

    /** Nothing here deletes a holder, so it is always active. */
    public void ensureActive() {
    }
}
