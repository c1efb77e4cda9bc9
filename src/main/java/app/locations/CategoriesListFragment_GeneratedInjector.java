package app.locations;

/**
 * Injects the screen; it has no injected members.
 */
public interface CategoriesListFragment_GeneratedInjector {
    void inject();
}
