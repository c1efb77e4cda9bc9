/*
 * Holds the app-wide singletons: one AppDb and the category and location repositories built from
 * its DAOs. Each provider wraps a SingletonSupplier in DoubleCheck, so the first get() runs the
 * supplier and later calls return the cached object. The suppliers read appDbProvider only inside
 * get(), so the database is opened on first use of either repository, not in the constructor.
 * retainedComponentBuilder leads down to activity-retained scope.
 */
package app.di;

import android.content.Context;

import app.location.dao.CategoryDao;
import app.location.dao.LocationDao;
import app.modules.AppDbProvider;
import app.repositories.CategoryRepository;
import app.repositories.LocationRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

import dagger.internal.DoubleCheck;

import com.alrelor.myforest.data.AppDb;

import kotlinx.coroutines.Dispatchers;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class SingletonComponentImpl extends ViewComponentBase {
    /**
     * Supplies the application context for building AppDb and the preferences used by view models.
     */
    public final ApplicationContextModule module;
    public Provider<AppDb> appDbProvider;
    public Provider<CategoryRepository> categoryRepositoryProvider;

    public Provider<LocationRepository> locationRepositoryProvider;

    public final SingletonComponentImpl self = this;

    public SingletonComponentImpl(ApplicationContextModule module) {
        this.module=module;

        // Ids select the switch case in SingletonSupplier.get: 0 is the category repository, 1 the
        // database, 2 the location repository.
        this.appDbProvider = DoubleCheck.provider(new SingletonSupplier<AppDb>(self, 1));
        this.categoryRepositoryProvider = DoubleCheck.provider(new SingletonSupplier<CategoryRepository>(self, 0));
        this.locationRepositoryProvider = DoubleCheck.provider(new SingletonSupplier<LocationRepository>(self, 2));



    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // New builder per call; all of them share this component.
        return new ServiceComponentBuilder(self);
    }

    @Override
    public Set<Boolean> getFlags() {
        return Collections.emptySet();
    }

    @Override
    public void inject() {
    }

    public static final class SingletonSupplier<T> implements Provider<T>{
        public final SingletonComponentImpl singletonImpl;
        /**
         * Chooses which object get() builds; any value other than 0, 1 or 2 ends in an
         * AssertionError.
         */
        public final int id;


        public SingletonSupplier(SingletonComponentImpl singletonImpl, int id){
            this.singletonImpl = singletonImpl;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (id) {
                case 0: {
                    // Worked trace: the first categoryRepositoryProvider.get() lands here and
                    // calls appDbProvider.get(), which runs case 1 once to build the AppDb and
                    // caches it; a later location repository reuses that same database.
                    AppDb db = singletonImpl.appDbProvider.get();
                    CategoryDao dao = db.categoryDao();
                    // A null DAO fails here with a NullPointerException carrying this message
                    // rather than later inside the repository.
                    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                    // Repository work is given the IO dispatcher.
                    return (T) new CategoryRepository(dao, Dispatchers.getIO());

                }
                case 1: {
                    // The context comes from the module the application built this component with.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) AppDbProvider.provideAppDb(context);

                }
                case 2: {
                    AppDb db = singletonImpl.appDbProvider.get();
                    LocationDao dao = db.locationDao();
                    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) new LocationRepository(dao, Dispatchers.getIO());

                }

                default:
                    throw new AssertionError(id);
            }
        }
    }

}
