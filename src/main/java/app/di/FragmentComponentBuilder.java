package app.di;

import androidx.fragment.app.p_2;

import builders.FragmentBuilder;

/**
 * Carries the singleton, app and activity components into a fragment scope. fragmentActivity is
 * null until it is assigned.
 */
public final class FragmentComponentBuilder implements FragmentBuilder {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl appImpl;
    public final ActivityComponentImpl activityImpl;
    public p_2 fragmentActivity;

    public FragmentComponentBuilder(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl, ActivityComponentImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.appImpl = appImpl;
        this.activityImpl = activityImpl;
    }
}
