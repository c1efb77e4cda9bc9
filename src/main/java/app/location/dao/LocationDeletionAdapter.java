/*
 * Deletes one row of the locations table per Location, keyed only by its id. Room's adapter binds
 * each item to the prepared DELETE and runs it.
 */
package app.location.dao;

import app.model.Location;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocationDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public LocationDeletionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((Location) o).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `locations` WHERE `_id` = ?";
    }
}
