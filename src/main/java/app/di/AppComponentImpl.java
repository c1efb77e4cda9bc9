package app.di;

import builders.ActivityBuilder;

import caching.CachingProvider;

import lifecycle.RetainedLifecycleImpl;

import providers.Provider;

import scopes.RetainedLifecycle;

/**
 * Application-level component that hands out activity builders and the activity-retained
 * lifecycle.
 */
public final class AppComponentImpl extends ServiceComponentBase {
    public final SingletonComponentImpl singletonImpl;
    public final AppComponentImpl self = this;
    public Provider<RetainedLifecycle> serviceProvider;

    public AppComponentImpl(SingletonComponentImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
        // ServiceSupplier creates a new RetainedLifecycleImpl on every get(). Any sharing comes
        // from the CachingProvider wrapper.
        serviceProvider = CachingProvider.of(new ServiceSupplier<RetainedLifecycle>());
    }

    @Override
    public ActivityBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singletonImpl, self);
    }

    @Override
    public RetainedLifecycle getActivityRetainedLifecycle() {
        return serviceProvider.get();
    }

    public static final class ServiceSupplier<T> implements Provider<T> {

        /**
         * Unchecked cast: T must be RetainedLifecycleImpl or a supertype of it, or the caller gets
         * a ClassCastException.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
