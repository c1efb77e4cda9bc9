/*
 * Injects SplashActivity once, when its context first becomes available, through an activity
 * component that generatedComponent creates on first use and caches.
 */
package app.locations;

import androidx.appcompat.app.AppCompatActivity;

import com.alrelor.myforest.ui.SplashActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of SplashActivity: once a context is available, the activity component injects it through
 * SplashCallback.onSplash.
 */
public abstract class HiltSplashActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    public HiltSplashActivityBase() {
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to a single call if the listener fires again.
            if (!injected) {
                injected = true;
                ((SplashCallback) generatedComponent()).onSplash((SplashActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Created on first call and kept, so later calls return the same component.
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager.generatedComponent();
    }
}
