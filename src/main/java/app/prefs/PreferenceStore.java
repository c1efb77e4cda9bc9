/*
 * Writes key-value settings into SharedPreferences that are loaded lazily on an executor. Each put
 * method checks the volatile preferences field and, while it is still null, asks loadPreferences
 * to start loading with the application context. It returns false if no preferences are present
 * after that request. Once loaded, writes go through an editor with apply(), which updates memory
 * at once and saves to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;


import java.util.concurrent.ExecutorService;

public final class PreferenceStore {
    public static final Logger logger = Logger.getInstance();
    public static PreferenceStore instance;
    public final ExecutorService executor;
    /**
     * Volatile so a value set on the executor thread is seen by callers on other threads.
     */
    public volatile SharedPreferences preferences;

    public PreferenceStore(ExecutorService executor) {
        this.executor = executor;
    }

    public Context getContext() {
        // no context while the app instance is not available yet
        try {
            // Called first only to detect whether the holder exists; an IllegalStateException
            // means there is no context yet.
            AppContextHolder.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
        AppContextHolder holder = AppContextHolder.getInstance();
        holder.ensureActive();
        return holder.applicationContext;
    }

    public synchronized void loadPreferences(Context context) {
        // Does nothing once preferences are present or when getContext returned null; synchronized
        // keeps two callers from interleaving this check and the submit.
        if (preferences == null && context != null) {
            // the preferences are loaded asynchronously on the executor
            executor.execute(new PreferencesLoader(this, context, 4));
        }
    }

    public boolean putString(String key, String value) {
        if (preferences == null) {
            loadPreferences(getContext());
            // Loading runs on the executor, so the field may still be null here; the write is then
            // dropped and false returned.
            if (preferences == null) {
                return false;
            }
        }

        if (value == null) {
            // A null value removes the key rather than storing null.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
        return true;
    }

    public boolean putBoolean(String key, boolean value) {
        if (preferences == null) {
            loadPreferences(getContext());
            if (preferences == null) {
                return false;
            }
        }
        // Same load-then-check path as putString; only the stored type differs.
        preferences.edit().putBoolean(key, value).apply();
        return true;

    }

    public boolean putLong(String key, long value) {
        if (preferences == null) {
            loadPreferences(getContext());
            if (preferences == null) {
                return false;
            }
        }
        preferences.edit().putLong(key, value).apply();
        return true;

    }

    public boolean putFloat(String key, float value) {
        if (preferences == null) {
            loadPreferences(getContext());
            if (preferences == null) {
                return false;
            }
        }
        preferences.edit().putFloat(key, value).apply();
        return true;
    }
}
