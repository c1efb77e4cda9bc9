/*
 * Returns the Application held by Hilt's ApplicationContextModule through its generated factory;
 * the private constructor leaves the class as a holder of this one static method.
 */
package app.modules;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

/**
 * Gives the view models the Application they are built with.
 */
public final class PreferencesProvider {
    private PreferencesProvider() {
    }

    public static Application providePreferences(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(module);
    }
}
