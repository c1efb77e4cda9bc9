package app.locations;

/**
 * Injects LocationActivity; it has no injected members.
 */
public interface Dismissable {
    void injectLocationActivity();
}
