package app.di;

import builders.RetainedBuilder;

/**
 * Holds only the singleton component, for building the retained component.
 */
public final class ServiceComponentBuilder implements RetainedBuilder {
    public final SingletonComponentImpl singletonImpl;

    public ServiceComponentBuilder(SingletonComponentImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }
}
