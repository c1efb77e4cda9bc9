package app.di;

/**
 * Application-level injector. BaseApplication has no injected members, so inject() does nothing.
 */
public interface SingletonComponent {
    void inject();
}
