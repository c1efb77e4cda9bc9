/*
 * Maps Location objects to and from rows of the locations table through Room. Writes go through
 * CoroutinesRoom.execute with a callable that drives one of three adapters. The insertion adapter
 * binds 11 values, the update adapter binds those 11 plus the key, and the deletion adapter binds
 * only the key. Reads either map a fixed SELECT that requires every column, or map any caller
 * query through cursorToLocation, which tolerates missing columns. Photo URIs are written as Gson
 * JSON but read back through StringListConverter, so the two must agree on the format.
 */
package app.location.dao;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.Location;
import app.util.StringListConverter;

import com.google.gson.Gson;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the locations table. Every write path runs in a callable that does its adapter work
 * between __db.beginTransaction() and __db.endTransaction().
 */
public final class LocationDaoImpl implements LocationDao {
    /**
     * The callables and both query paths use this one instance, so their transactions, queries and
     * flows all run against the same database.
     */
    public final RoomDatabase __db;
    public final LocationDeletionAdapter __deletionAdapterOfLocation;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfLocation;
    public final LocationInsertionAdapter _insertionAdapter;
    /**
     * One converter is reused for every row read by either query path; no write path here uses it.
     */
    public final StringListConverter listConverter = new StringListConverter();

    public LocationDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Parameter positions 1 to 11 follow the column list in createQuery(), so adding or moving a column
        // means changing both together.
        this._insertionAdapter = new LocationInsertionAdapter(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                Location location = (Location) o;
                statement.bindLong(1, location.id);
                statement.bindLong(2, location.createdAt);
                statement.bindLong(3, location.modifiedAt);
                if (location.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, location.title);
                }
                if (location.description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, location.description);
                }
                statement.bindDouble(6, location.latitude);
                statement.bindDouble(7, location.longitude);
                if (location.region == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, location.region);
                }
                // A null category is stored as SQL NULL rather than 0, so findByCategory, which
                // always binds a long, never returns such a row.
                if (location.categoryId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, location.categoryId.longValue());
                }
                // Gson turns a null list into the text null, so column 10 is always bound as a
                // string and never as SQL NULL.
                statement.bindString(10, new Gson().toJson(location.photoUris));
                // favorite is stored as 1 or 0; both readers treat any nonzero integer as true.
                statement.bindLong(11, location.favorite ? 1L : 0L);
            }

            @Override
            public final String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so a Location built with id 0 is inserted
                // without an explicit key rather than under key 0. OR REPLACE replaces any
                // existing row whose unique key conflicts with the new values.
                return "INSERT OR REPLACE INTO `locations` (`_id`,`created`,`modified`,`title`,`description`,`latitude`,`longitude`,`region`,`category`,`photo_uris`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion matches on _id alone, so the other fields of the passed Locations play no part
        // in which rows are removed.
        this.__deletionAdapterOfLocation = new LocationDeletionAdapter(__db);
        // Uses the same column order as the insertion adapter, plus a twelfth parameter for the
        // WHERE key.
        this.__updateAdapterOfLocation = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                Location location = (Location) o;
                // SET `_id` binds the same id that the WHERE clause uses, so a matched row keeps
                // its key.
                statement.bindLong(1, location.id);
                statement.bindLong(2, location.createdAt);
                statement.bindLong(3, location.modifiedAt);
                if (location.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, location.title);
                }
                if (location.description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, location.description);
                }
                statement.bindDouble(6, location.latitude);
                statement.bindDouble(7, location.longitude);
                if (location.region == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, location.region);
                }
                if (location.categoryId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, location.categoryId.longValue());
                }
                // Serialized the same way as on insert, so an updated row reads back in the same
                // format as an inserted one.
                statement.bindString(10, new Gson().toJson(location.photoUris));
                statement.bindLong(11, location.favorite ? 1L : 0L);
                // WHERE `_id` = ?
                statement.bindLong(12, location.id);
            }

            @Override
            public final String createQuery() {
                // This query has no nullif, so a Location with id 0 only targets a row whose _id
                // is 0. A Location with no matching row changes nothing and raises no error.
                return "UPDATE OR REPLACE `locations` SET `_id` = ?,`created` = ?,`modified` = ?,`title` = ?,`description` = ?,`latitude` = ?,`longitude` = ?,`region` = ?,`category` = ?,`photo_uris` = ?,`favorite` = ? WHERE `_id` = ?";
            }
        };
    }

    // Columns missing from the query's result fall back to default values.
    public static Location cursorToLocation(LocationDaoImpl dao, Cursor cursor) {
        List<String> photoUris;
        // getColumnIndex returns -1 for a column absent from the result, and that field then gets
        // 0, 0.0, false or null. For example, a caller query selecting only _id and title yields
        // latitude 0.0, favorite false and photoUris null.
        int idIndex = cursor.getColumnIndex("_id");
        int createdIndex = cursor.getColumnIndex("created");
        int modifiedIndex = cursor.getColumnIndex("modified");
        int titleIndex = cursor.getColumnIndex("title");
        int descriptionIndex = cursor.getColumnIndex("description");
        int latitudeIndex = cursor.getColumnIndex("latitude");
        int longitudeIndex = cursor.getColumnIndex("longitude");
        int regionIndex = cursor.getColumnIndex("region");
        int categoryIndex = cursor.getColumnIndex("category");
        int photoUrisIndex = cursor.getColumnIndex("photo_uris");
        int favoriteIndex = cursor.getColumnIndex("favorite");
        long id = idIndex == -1 ? 0L : cursor.getLong(idIndex);
        long createdAt = createdIndex == -1 ? 0L : cursor.getLong(createdIndex);
        long modifiedAt = modifiedIndex == -1 ? 0L : cursor.getLong(modifiedIndex);
        String title = (titleIndex == -1 || cursor.isNull(titleIndex)) ? null : cursor.getString(titleIndex);
        String description = (descriptionIndex == -1 || cursor.isNull(descriptionIndex)) ? null : cursor.getString(descriptionIndex);
        double latitude = latitudeIndex == -1 ? 0.0d : cursor.getDouble(latitudeIndex);
        double longitude = longitudeIndex == -1 ? 0.0d : cursor.getDouble(longitudeIndex);
        String region = (regionIndex == -1 || cursor.isNull(regionIndex)) ? null : cursor.getString(regionIndex);
        Long categoryId = (categoryIndex == -1 || cursor.isNull(categoryIndex)) ? null : Long.valueOf(cursor.getLong(categoryIndex));
        // A missing photo_uris column gives a null list without calling the converter, while a
        // column that is present but NULL is passed to toList as null.
        if (photoUrisIndex == -1) {
            photoUris = null;
        } else {
            photoUris = dao.listConverter.toList(cursor.isNull(photoUrisIndex) ? null : cursor.getString(photoUrisIndex));
        }
        return new Location(id, createdAt, modifiedAt, title, description, latitude, longitude, region, categoryId, photoUris, favoriteIndex == -1 ? false : cursor.getInt(favoriteIndex) != 0);
    }

    @Override
    public final Object delete(Location[] locations, Continuation continuation) {
        // The true flag has Room run the callable on its transaction executor, and the callable
        // also opens its own transaction around the batch.
        return CoroutinesRoom.execute(this.__db, true, new DeleteLocationsCallable(this, locations), continuation);
    }

    @Override
    public final Object findByCategory(long categoryId, Continuation<? super List<Location>> continuation) {
        // IS works like = but also matches NULL. Since the bound value is a long, rows whose
        // category is NULL are never returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM locations WHERE category IS ?", 1);
        query.bindLong(1, categoryId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = LocationDaoImpl.this.__db.query(query);
                try {
                    // Each column is looked up once before the loop. A result lacking any of these
                    // columns throws here instead of defaulting as cursorToLocation does.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int regionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "region");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int photoUrisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_uris");
                    int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                    // The list is sized to the row count, so it need not grow while it fills.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new Location(cursor.getLong(idIndex), cursor.getLong(createdIndex), cursor.getLong(modifiedIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.isNull(regionIndex) ? null : cursor.getString(regionIndex), cursor.isNull(categoryIndex) ? null : Long.valueOf(cursor.getLong(categoryIndex)), LocationDaoImpl.this.listConverter.toList(cursor.isNull(photoUrisIndex) ? null : cursor.getString(photoUrisIndex)), cursor.getInt(favoriteIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the pooled RoomSQLiteQuery is released even if
                    // mapping a row throws, which keeps the query from being held out of Room's
                    // pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(Location location, Continuation continuation) {
        // Resolves to the Long that InsertLocationCallable takes from executeInsert for this one
        // row.
        return CoroutinesRoom.execute(this.__db, true, new InsertLocationCallable(this, location), continuation);
    }

    @Override
    public final Object insertAll(Location[] locations, Continuation continuation) {
        // Resolves to the id list from a single insertAndReturnIdsList call made inside one
        // transaction.
        return CoroutinesRoom.execute(this.__db, true, new InsertLocationsCallable(this, locations), continuation);
    }

    @Override
    public final Flow<List<Location>> observeAll(final SupportSQLiteQuery query) {
        // Room re-runs the callable and emits a new list whenever the locations table is
        // invalidated. Changes to other tables that the caller's query reads do not trigger a new
        // emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"locations"}, new Callable() {
            @Override
            public final Object call() {
                // The caller supplies and owns this query, so only the cursor is closed below; the
                // query is not released.
                Cursor cursor = LocationDaoImpl.this.__db.query(query);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Mapping goes through cursorToLocation because the caller's query may
                        // select only some of the columns.
                        arrayList.add(LocationDaoImpl.cursorToLocation(LocationDaoImpl.this, cursor));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public final Object update(Location[] locations, Continuation continuation) {
        // Each Location is matched to its row by id through the update adapter, inside the
        // transaction opened by UpdateLocationsCallable.
        return CoroutinesRoom.execute(this.__db, true, new UpdateLocationsCallable(this, locations), continuation);
    }
}
