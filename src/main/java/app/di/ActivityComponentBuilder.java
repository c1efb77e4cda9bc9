package app.di;

import android.app.Activity;

import builders.ActivityBuilder;

/**
 * Carries the singleton and app components into an activity scope. The activity field stays null
 * until it is assigned.
 */
public final class ActivityComponentBuilder implements ActivityBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl appImpl;
    public Activity activity;

    public ActivityComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl) {
        this.singletonImpl = singletonImpl;
        this.appImpl = appImpl;
    }
}
