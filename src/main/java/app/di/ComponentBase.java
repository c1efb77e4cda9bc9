package app.di;

import app.locations.Cancellable;
import app.locations.Dismissable;
import app.locations.DoneCallback;
import app.locations.Refreshable;
import app.locations.Resettable;
import app.locations.SplashCallback;
import app.locations.SplashDoneCallback;

import components.GeneratedComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import lifecycle.ViewModelFactories;

/**
 * Abstract base that collects the activity-level callback, view-model factory and fragment-builder
 * interfaces that ActivityComponentImpl implements.
 */
public abstract class ComponentBase implements Cancellable, Dismissable, DoneCallback, Refreshable, Resettable,
        SplashCallback, SplashDoneCallback, ViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
