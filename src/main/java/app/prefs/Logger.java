package app.prefs;

/** Stand-in beside PreferenceStore for Firebase Performance's shared logger (firebase-perf is not served). */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }
}
