package app.locations;

/**
 * Injects FullPhotoActivity; it has no injected members.
 */
public interface Refreshable {
    void injectFullPhotoActivity();
}
