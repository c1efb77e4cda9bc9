package app.locations;

/**
 * Single-method hook for closing something. It takes no arguments and returns nothing.
 */
public interface Dismissable {
    void dismiss();
}
