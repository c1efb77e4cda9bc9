package app.di;

import components.GeneratedComponent;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import fragment.fix.FragmentContextFix;

/**
 * Base of SingletonComponentImpl. Implementing SingletonComponent here is what allows AppBase to
 * cast its generated component.
 */
public abstract class ViewComponentBase implements SingletonComponent, FragmentContextFix.FlagProvider,
        ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

}
