package app.location.dao;

import app.model.Location;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertLocationsCallable implements Callable {
    public final LocationDaoImpl dao;
    public final Location[] locations;

    public InsertLocationsCallable(LocationDaoImpl dao, Location[] locations) {
        this.dao = dao;
        this.locations = locations;
    }

    @Override
    public final Object call() {
        this.dao.__db.beginTransaction();
        List ids;
        try {
            // All rows go through a single insertAndReturnIdsList() call, so if any row throws, setTransactionSuccessful() is skipped for the
            // whole batch.
            ids = this.dao._insertionAdapter.insertAndReturnIdsList(this.locations);
            this.dao.__db.setTransactionSuccessful();
        } finally {
            this.dao.__db.endTransaction();
        }
        // ids is returned only after endTransaction() has run.
        return ids;
    }
}
