package app.location.dao;

import app.model.Location;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteLocationsCallable implements Callable {
    public final LocationDaoImpl dao;
    public final Location[] locations;

    public DeleteLocationsCallable(LocationDaoImpl dao, Location[] locations) {
        this.dao = dao;
        this.locations = locations;
    }

    @Override
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            // The whole array goes through one handleMultiple() call, so if any row throws, setTransactionSuccessful() is skipped for
            // all of them.
            this.dao.__deletionAdapterOfLocation.handleMultiple(this.locations);
            this.dao.__db.setTransactionSuccessful();
            // Unit.INSTANCE gives the suspending caller a Unit result.
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
