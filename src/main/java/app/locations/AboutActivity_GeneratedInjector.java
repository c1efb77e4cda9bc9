package app.locations;

/**
 * Injects the screen; it has no injected members.
 */
public interface AboutActivity_GeneratedInjector {
    void inject();
}
