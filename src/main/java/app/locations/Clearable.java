package app.locations;

/**
 * Injects LocationsListFragment; it has no injected members.
 */
public interface Clearable {
    void injectLocationsListFragment();
}
