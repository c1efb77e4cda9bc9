/*
 * Builds view models on demand for the Hilt view-model factory. The constructor creates six
 * ViewModelSupplier objects, each with an id from 0 to 5, and getHiltViewModelMap exposes them
 * under the fully qualified view-model class names. When a supplier's get() runs, its id picks the
 * switch case that fetches the needed repositories from the singleton component and calls the
 * matching constructor. Creating a factory does little work, because the repositories and database
 * behind it are cached in the singleton component.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import app.modules.PreferencesProvider;
import app.repositories.CategoryRepository;
import app.repositories.LocationRepository;

import dagger.internal.MapBuilder;

import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel;
import com.alrelor.myforest.ui.viewmodels.CategoryActivityViewModel;
import com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel;
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel;
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel;
import com.alrelor.myforest.ui.viewmodels.SettingsFragmentViewModel;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * Maps each view-model class name to its supplier. The keys must stay in step with the name set in
 * ActivityComponentImpl.getHiltInternalFactoryFactory.
 */
public final class ViewModelFactoryImpl extends ViewModelComponentBuilderBase {
    /**
     * Each field is bound to one supplier id in the constructor and to one key in
     * getHiltViewModelMap; changing either side alone sends a class name to the wrong view model.
     */
    public ViewModelSupplier categoriesListViewModelProvider;
    public ViewModelSupplier categoryActivityViewModelProvider;

    public ViewModelSupplier locationActivityViewModelProvider;
    public ViewModelSupplier locationsListViewModelProvider;
    public ViewModelSupplier locationsMapViewModelProvider;
    public ViewModelSupplier settingsViewModelProvider;

    public ViewModelFactoryImpl(SingletonComponentImpl singletonImpl, AppComponentImpl appImpl) {
        // Ids: 0 categories list, 1 category activity, 2 location activity, 3 locations list, 4
        // locations map, 5 settings; they must match the case labels in ViewModelSupplier.get.
        this.categoriesListViewModelProvider = new ViewModelSupplier<>(singletonImpl, 0);
        this.categoryActivityViewModelProvider = new ViewModelSupplier<>(singletonImpl, 1);
        this.locationActivityViewModelProvider = new ViewModelSupplier<>(singletonImpl, 2);
        this.locationsListViewModelProvider = new ViewModelSupplier<>(singletonImpl, 3);
        this.locationsMapViewModelProvider = new ViewModelSupplier<>(singletonImpl, 4);
        this.settingsViewModelProvider = new ViewModelSupplier<>(singletonImpl, 5);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Six is the expected number of entries, matching the puts below.
        MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(6);
        // Worked trace: a lookup for CategoryActivityViewModel returns
        // categoryActivityViewModelProvider, whose id 1 runs case 1 and builds a
        // CategoryActivityViewModel from the shared CategoryRepository.
        builder.put("com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel", categoriesListViewModelProvider);
        builder.put("com.alrelor.myforest.ui.viewmodels.CategoryActivityViewModel", categoryActivityViewModelProvider);
        builder.put("com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel", locationActivityViewModelProvider);
        builder.put("com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel", locationsListViewModelProvider);
        builder.put("com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel", locationsMapViewModelProvider);
        builder.put("com.alrelor.myforest.ui.viewmodels.SettingsFragmentViewModel", settingsViewModelProvider);
        // build() returns an unmodifiable view of the builder's map. With six entries the map is
        // never empty, so callers always receive an unmodifiable view.
        return builder.build();
    }

    /**
     * Not wrapped in a DoubleCheck, so every get() constructs a new view model. Only the
     * repositories behind it come from the singleton component's providers.
     */
    public final static class ViewModelSupplier<T> implements Provider<T> {
        /**
         * Source of the repository providers and of the module passed to PreferencesProvider.
         */
        public final SingletonComponentImpl singletonImpl;
        /**
         * Selects the case in get(); values outside 0 to 5 throw an AssertionError.
         */
        public final int id;

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch(id) {
                // The categories list, location, locations list and locations map view models also
                // take the Application from PreferencesProvider each time they are built. The category
                // and settings view models do not.
                case 0: {
                    // Whichever repository is requested first triggers creation of the shared
                    // AppDb if no earlier call has done so.
                    CategoryRepository categoryRepository = singletonImpl.categoryRepositoryProvider.get();
                    LocationRepository locationRepository = singletonImpl.locationRepositoryProvider.get();
                    // Argument order differs by case: this one takes categories first, while cases
                    // 2 to 5 take locations first, following each constructor's parameters.
                    return (T) new CategoriesListFragmentViewModel(categoryRepository, locationRepository,
                            PreferencesProvider.providePreferences(singletonImpl.module));
                }
                case 1: {
                    CategoryRepository categoryRepository = singletonImpl.categoryRepositoryProvider.get();
                    // Needs only the category repository, so on its own it does not force the
                    // location repository to be built.
                    return (T) new CategoryActivityViewModel(categoryRepository);
                }
                case 2: {

                    LocationRepository locationRepository = singletonImpl.locationRepositoryProvider.get();
                    CategoryRepository categoryRepository = singletonImpl.categoryRepositoryProvider.get();
                    return (T) new LocationActivityViewModel(locationRepository, categoryRepository,
                            PreferencesProvider.providePreferences(singletonImpl.module));
                }
                case 3: {

                    LocationRepository locationRepository = singletonImpl.locationRepositoryProvider.get();
                    CategoryRepository categoryRepository = singletonImpl.categoryRepositoryProvider.get();
                    return (T) new LocationsListFragmentViewModel(locationRepository, categoryRepository,
                            PreferencesProvider.providePreferences(singletonImpl.module));
                }
                case 4: {

                    LocationRepository locationRepository = singletonImpl.locationRepositoryProvider.get();
                    CategoryRepository categoryRepository = singletonImpl.categoryRepositoryProvider.get();
                    return (T) new LocationsMapFragmentViewModel(locationRepository, categoryRepository,
                            PreferencesProvider.providePreferences(singletonImpl.module));
                }
                case 5: {

                    LocationRepository locationRepository = singletonImpl.locationRepositoryProvider.get();
                    CategoryRepository categoryRepository = singletonImpl.categoryRepositoryProvider.get();
                    // Takes both repositories but no preferences.
                    return (T) new SettingsFragmentViewModel(locationRepository, categoryRepository);
                }

                default:
                    // Reached only if a supplier is constructed with an id outside 0 to 5.
                    throw new AssertionError(id);
            }
        }

        /**
         * The id is fixed at construction; the factory constructor above is the only place in this
         * file that assigns one.
         */
        public ViewModelSupplier(SingletonComponentImpl singletonImpl, int id){
            this.singletonImpl = singletonImpl;
            this.id = id;
        }
    }
}
