package app.location.dao;

import app.model.Location;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class InsertLocationCallable implements Callable {
    public final LocationDaoImpl dao;
    public final Location location;

    public InsertLocationCallable(LocationDaoImpl dao, Location location) {
        this.dao = dao;
        this.location = location;
    }

    @Override
    public final Object call() {
        // __db.setTransactionSuccessful() is reached only after the row is written and the statement is handed back
        // without throwing. __db.endTransaction() runs on every path.
        this.dao.__db.beginTransaction();
        try {
            LocationInsertionAdapter insertionAdapter = this.dao._insertionAdapter;
            SupportSQLiteStatement statement = insertionAdapter.acquire();
            long id;
            try {
                insertionAdapter.bind(statement, this.location);
                id = statement.executeInsert();
            } finally {
                // The statement from acquire() goes back through release() even when binding or executing it
                // throws.
                insertionAdapter.release(statement);
            }
            this.dao.__db.setTransactionSuccessful();
            // Returns the value executeInsert() gave for this single row, boxed as a Long.
            return id;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
