/*
 * Builder for fragment components, handed out by ActivityComponentImpl.fragmentComponentBuilder; a
 * caller sets the fragment and then calls build().
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Carries the singleton, app and activity components into a fragment scope. fragment is
 * null until it is assigned.
 */
public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl appImpl;
    public final ActivityComponentImpl activityImpl;
    public Fragment fragment;

    public FragmentComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl, ActivityComponentImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.appImpl = appImpl;
        this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Only the activity component is passed on; the singleton and app components stay
        // reachable through its singletonImpl and appImpl fields.
        return new FragmentComponentImpl(activityImpl);
    }
}
