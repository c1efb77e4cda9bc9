/*
 * Application base that builds the app-wide singleton component and injects it once. The
 * ComponentSupplier creates a SingletonComponentImpl around an ApplicationContextModule for this
 * application, ApplicationComponentManager calls it, and generatedComponent() delegates to that
 * manager. onCreate runs the injection before the framework's own onCreate.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import com.alrelor.myforest.BaseApplication;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class AppBase extends Application implements GeneratedComponentManager<Object> {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return new SingletonComponentImpl(new ApplicationContextModule(AppBase.this));
                        }
                    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to a single run even if onCreate is called again on this
        // instance.
        if (!injected) {
            injected = true;
            SingletonComponent singletonComponent = (SingletonComponent) componentManager.generatedComponent();
            BaseApplication application = (BaseApplication) this;
            singletonComponent.inject();
        }
        // Runs only after the injection step above has finished.
        super.onCreate();
    }
}
