package app.locations;

/**
 * Fragment-component marker; nothing calls it.
 */
public interface Savable {
}
