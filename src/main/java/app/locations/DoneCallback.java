package app.locations;

/**
 * Injects CategoryActivity; it has no injected members.
 */
public interface DoneCallback {
    void injectCategoryActivity();
}
