package app.locations;

/**
 * Single-method hook that asks the implementer to reload its content. No arguments, no result.
 */
public interface Refreshable {
    void refresh();
}
