package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level component. Fragments have no injected members, so its injects are no-ops; view
 * models come from the activity component's factory.
 */
public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityImpl;

    public FragmentComponentImpl(ActivityComponentImpl activityImpl) {
        this.activityImpl = activityImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectLocationsListFragment() {
    }

    @Override
    public void inject() {
    }

    @Override
    public void injectLocationsMapFragment() {
    }
}
