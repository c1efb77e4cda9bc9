/*
 * Abstract base with no members joining the interfaces the singleton component must implement,
 * including the flag provider and the entry point for activity-retained builders;
 * SingletonComponentImpl extends it.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import fragment.fix.FragmentContextFix;

public abstract class ViewComponentBase implements SingletonComponent, FragmentContextFix.FlagProvider,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

}
