/*
 * Builder for view-model components, created by
 * ActivityComponentImpl.getHiltInternalFactoryFactory; the setters store their argument and return
 * this for chaining.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Holds the components for a view-model scope. The appImpl field holds the AppComponentImpl.
 * viewModelLifecycle and savedStateHandle are null until set.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl appImpl;
    public ViewModelLifecycle viewModelLifecycle;
    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl) {
        this.singletonImpl = singletonImpl;
        this.appImpl = appImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Each call makes a new ViewModelFactoryImpl with six fresh suppliers; the suppliers only
        // use the singleton component, so the repositories are shared across factories.
        return new ViewModelFactoryImpl(singletonImpl, appImpl);
    }
}
