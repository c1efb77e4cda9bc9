/*
 * Lets a preference fragment supply injected components and view models. It builds its component
 * manager on first request and wraps the default view model factory with Hilt's fragment factory.
 */
package com.alrelor.myforest.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Preference screen whose view models come from the app/di component tree.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // The manager is created on the first call and reused afterwards.
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Hilt's fragment factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
