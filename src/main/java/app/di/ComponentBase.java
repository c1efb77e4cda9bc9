/*
 * Abstract base with no members that collects the interfaces an activity component must satisfy:
 * the app.locations callbacks, the Hilt view-model and fragment-builder entry points,
 * GeneratedComponent, ActivityComponent and the MainActivity and AboutActivity injectors.
 * ActivityComponentImpl extends it and supplies the method bodies.
 */
package app.di;

import app.locations.Cancellable;
import app.locations.Dismissable;
import app.locations.DoneCallback;
import app.locations.Refreshable;
import app.locations.Resettable;
import app.locations.SplashCallback;
import app.locations.SplashDoneCallback;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ActivityComponent;
import app.locations.AboutActivity_GeneratedInjector;
import app.locations.MainActivityComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ComponentBase implements Cancellable, Dismissable, DoneCallback, Refreshable, Resettable,
        SplashCallback, SplashDoneCallback, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityComponent,
        MainActivityComponent, AboutActivity_GeneratedInjector {
}
