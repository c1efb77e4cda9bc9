/*
 * Activity-retained component: it hands out ActivityComponentBuilders that share its singleton
 * component and itself, and owns one ActivityRetainedLifecycle per instance. The lifecycle is
 * created lazily on the first getActivityRetainedLifecycle call and reused for every later call on
 * the same component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;

import dagger.internal.DoubleCheck;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;


public final class AppComponentImpl extends ServiceComponentBase {
    public final SingletonComponentImpl singletonImpl;
    /**
     * Passed to every ActivityComponentBuilder, so all activity components built here share this
     * retained component.
     */
    public final AppComponentImpl self = this;
    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public AppComponentImpl(SingletonComponentImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
        // LifecycleSupplier creates a new RetainedLifecycleImpl on every get(). Any sharing comes
        // from the DoubleCheck wrapper.
        lifecycleProvider = DoubleCheck.provider(new LifecycleSupplier<ActivityRetainedLifecycle>());
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singletonImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycleProvider.get();
    }

    /**
     * Its type parameter is used only with ActivityRetainedLifecycle, which RetainedLifecycleImpl
     * implements.
     */
    public static final class LifecycleSupplier<T> implements Provider<T> {

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
