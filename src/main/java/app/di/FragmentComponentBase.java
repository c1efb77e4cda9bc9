package app.di;

import app.locations.Clearable;
import app.locations.Loadable;
import app.locations.Restorable;
import app.locations.Savable;
import com.alrelor.myforest.ui.FragmentHost;

import components.GeneratedComponent;

import lifecycle.ViewModelFactories;

/**
 * Collects the fragment-level callback, host and view-model factory interfaces into one abstract
 * base.
 */
public abstract class FragmentComponentBase implements Clearable, Loadable, Restorable, Savable, FragmentHost,
        ViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
