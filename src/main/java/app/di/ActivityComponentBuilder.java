/*
 * Collects what a new activity-scoped component needs: the singleton and app components from the
 * constructor and, through activity(), the Activity. Each build() call returns a fresh
 * ActivityComponentImpl wired to the same two shared components.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl appImpl;
    public Activity activity;

    public ActivityComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl) {
        this.singletonImpl = singletonImpl;
        this.appImpl = appImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // Returns this so the setter can be chained before build().
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ActivityComponentImpl(singletonImpl, appImpl);
    }
}
