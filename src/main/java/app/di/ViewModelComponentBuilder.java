package app.di;

import androidx.lifecycle.z_2;

import builders.ViewModelBuilder;

import scopes.ViewModelLifecycle;

/**
 * Holds the components for a view-model scope. The activityImpl field holds the AppComponentImpl.
 * viewModelLifecycle and storeOwner are null until set.
 */
public final class ViewModelComponentBuilder implements ViewModelBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl activityImpl;
    public ViewModelLifecycle viewModelLifecycle;
    public z_2 storeOwner;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl;
    }
}
