package app.locations;

/**
 * Single-method completion callback. Its method name differs from SplashDoneCallback's, so one
 * class can implement both.
 */
public interface DoneCallback {
    void onDone2();
}
