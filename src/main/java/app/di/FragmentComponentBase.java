/*
 * Abstract base with no members that bundles the interfaces a fragment-scoped component must
 * implement: the app.locations state callbacks, FragmentHost, the Hilt fragment view-model entry
 * point, FragmentComponent and the categories-list and locations-map fragment injectors.
 */
package app.di;

import app.locations.Clearable;
import app.locations.Loadable;
import app.locations.Restorable;
import app.locations.Savable;
import com.alrelor.myforest.ui.FragmentHost;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.FragmentComponent;
import app.locations.CategoriesListFragment_GeneratedInjector;
import app.locations.LocationsMapFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FragmentComponentBase implements Clearable, Loadable, Restorable, Savable, FragmentHost,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentComponent,
        CategoriesListFragment_GeneratedInjector, LocationsMapFragmentComponent {
}
