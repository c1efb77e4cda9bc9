package app.di;

import components.GeneratedComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import retained.RetainedComponent;

/**
 * Collects the retained-component and activity-builder entry points that AppComponentImpl
 * implements.
 */
public abstract class ServiceComponentBase implements RetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
