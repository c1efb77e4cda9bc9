package app.prefs;

import android.content.Context;

/**
 * Stand-in beside PreferenceStore for Firebase Performance's loader: opens the store's
 * SharedPreferences if they are not loaded yet.
 */
public final class PreferencesLoader implements Runnable {
    private final PreferenceStore store;
    private final Context context;

    public PreferencesLoader(PreferenceStore store, Context context, int kind) {
        this.store = store;
        this.context = context;
    }

    @Override
    public void run() {
        if (store.preferences == null) {
            store.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
        }
    }
}
