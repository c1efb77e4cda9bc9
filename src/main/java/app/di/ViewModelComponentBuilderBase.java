package app.di;

import components.GeneratedComponent;

import lifecycle.ViewModelFactory;

/**
 * Base of ViewModelFactoryImpl, which supplies the view-model map for this entry point.
 */
public abstract class ViewModelComponentBuilderBase implements ViewModelFactory.MapEntryPoint, GeneratedComponent {
}
