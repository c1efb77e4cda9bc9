/*
 * Provides the activity-level part of the dependency graph. onSplash fills a SplashActivity's
 * categoryRepository from the singleton component. getHiltInternalFactoryFactory pairs the set of
 * view-model class names with a ViewModelComponentBuilder. fragmentComponentBuilder hands this
 * component down to fragment scope, and the other overridden callbacks have empty bodies.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import com.alrelor.myforest.ui.SplashActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityComponentImpl extends ComponentBase {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl appImpl;
    /**
     * Passed to each FragmentComponentBuilder so fragments can reach this activity component.
     */
    public final ActivityComponentImpl self = this;

    public ActivityComponentImpl(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl) {
        this.singletonImpl = singletonImpl;
        this.appImpl = appImpl;
    }

    @Override
    public void onSplash(SplashActivity splashActivity) {
        // The provider is wrapped in DoubleCheck, so every splash screen gets the same
        // CategoryRepository instance.
        splashActivity.categoryRepository = singletonImpl.categoryRepositoryProvider.get();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void injectLocationActivity() {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void injectFullPhotoActivity() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void injectCategoryActivity() {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // These names must match the keys that ViewModelFactoryImpl.getHiltViewModelMap uses.
        ArrayList<String> list = new ArrayList<>(6);
        list.add("com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel");
        list.add("com.alrelor.myforest.ui.viewmodels.CategoryActivityViewModel");
        list.add("com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel");
        list.add("com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel");
        list.add("com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel");
        list.add("com.alrelor.myforest.ui.viewmodels.SettingsFragmentViewModel");
        // With the six names above the third branch runs, giving an unmodifiable HashSet; the
        // empty and single-element branches only matter if entries are removed.
        Set<String> set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        // A new builder per call, sharing the singleton and app components, so every factory
        // produces view models backed by the same repositories.
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder(singletonImpl, appImpl);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, builder);
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call creates a new builder.
        return new FragmentComponentBuilder(singletonImpl, appImpl, self);
    }

    @Override
    public void injectMainActivity() {
    }

    @Override
    public void inject() {
    }
}
