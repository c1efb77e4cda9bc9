/*
 * Callback that receives a SplashActivity through its single method, onSplash.
 */
package app.locations;

import com.alrelor.myforest.ui.SplashActivity;

public interface SplashCallback {
    void onSplash(SplashActivity splashActivity);
}
