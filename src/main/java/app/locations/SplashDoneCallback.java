/*
 * Single-method callback with no arguments, invoked through onDone.
 */
package app.locations;

public interface SplashDoneCallback {
    void onDone();
}
