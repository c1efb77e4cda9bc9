package app.locations;

/**
 * Single-method hook that asks the implementer to drop what it holds. No arguments, no result.
 */
public interface Clearable {
    void clear();
}
