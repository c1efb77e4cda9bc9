package app.location.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * EntityInsertionAdapter whose bind is public, so that InsertLocationCallable can bind and run
 * the statement itself.
 */
public abstract class LocationInsertionAdapter extends EntityInsertionAdapter {
    public LocationInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, Object o);
}
