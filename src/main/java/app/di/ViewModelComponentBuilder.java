package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Holds the components for a view-model scope. The activityImpl field holds the AppComponentImpl.
 * viewModelLifecycle and storeOwner are null until set.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl activityImpl;
    public ViewModelLifecycle viewModelLifecycle;
    public SavedStateHandle storeOwner;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.storeOwner = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelFactoryImpl(singletonImpl, activityImpl);
    }
}
