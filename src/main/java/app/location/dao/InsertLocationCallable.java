package app.location.dao;

import app.model.Location;

import e1.n_2;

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
        // __db.n() is reached only after the row is written and the statement is handed back
        // without throwing. __db.k() runs on every path.
        this.dao.__db.c();
        try {
            n_2 insertionAdapter = this.dao._insertionAdapter;
            i1.g_2 statement = insertionAdapter.a();
            long id;
            try {
                insertionAdapter.e(statement, this.location);
                id = statement.J();
            } finally {
                // The statement from a() goes back through d() even when binding or executing it
                // throws.
                insertionAdapter.d(statement);
            }
            this.dao.__db.n();
            // Returns the value J() gave for this single row, boxed as a Long.
            return id;
        } finally {
            this.dao.__db.k();
        }
    }
}
