package app.location.dao;

import a4.b4_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.Location;
import app.util.StringListConverter;

import com.google.gson.Gson;

import e1.a0_2;
import e1.n_2;
import e1.y_2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the locations table. Every write path runs in a callable that does its adapter work
 * between __db.c() and __db.k().
 */
public final class LocationDaoImpl implements LocationDao {
    public final y_2 __db;
    public final LocationDeletionAdapter __deletionAdapterOfLocation;
    public final n_2 __updateAdapterOfLocation;
    public final n_2 _insertionAdapter;
    public final StringListConverter listConverter = new StringListConverter();

    public LocationDaoImpl(final y_2 __db) {
        this.__db = __db;
        // Parameter positions 1 to 11 follow the column list in c(), so adding or moving a column
        // means changing both together.
        this._insertionAdapter = new n_2(__db) {
            @Override
            public final void e(i1.g_2 statement, Object o) {
                Location location = (Location) o;
                statement.s(1, location.id);
                statement.s(2, location.createdAt);
                statement.s(3, location.modifiedAt);
                if (location.title == null) {
                    statement.D(4);
                } else {
                    statement.r(4, location.title);
                }
                if (location.description == null) {
                    statement.D(5);
                } else {
                    statement.r(5, location.description);
                }
                statement.H(6, location.latitude);
                statement.H(7, location.longitude);
                if (location.region == null) {
                    statement.D(8);
                } else {
                    statement.r(8, location.region);
                }
                // categoryId is a boxed Long, so the null check has to come first; longValue() on
                // null would throw.
                if (location.categoryId == null) {
                    statement.D(9);
                } else {
                    statement.s(9, location.categoryId.longValue());
                }
                // Gson writes a null list as the text "null", so this path never leaves photo_uris
                // as SQL NULL. listConverter.toList must accept whatever Gson produces here.
                statement.r(10, new Gson().toJson(location.photoUris));
                // favorite is stored as 1 or 0, and readers treat any nonzero value as true.
                statement.s(11, location.favorite ? 1L : 0L);
            }

            @Override
            public final String c() {
                // nullif(?, 0) writes an id of 0 as NULL, so a Location whose id is still 0 is
                // never stored under _id 0. OR REPLACE replaces an existing row with the same _id
                // instead of rejecting it.
                return "INSERT OR REPLACE INTO `locations` (`_id`,`created`,`modified`,`title`,`description`,`latitude`,`longitude`,`region`,`category`,`photo_uris`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfLocation = new LocationDeletionAdapter(__db);
        // Positions 1 to 11 are bound as in the insert adapter, and the id is bound again at 12
        // for the WHERE clause. That makes 11 SET values plus one key, 12 parameters in all.
        this.__updateAdapterOfLocation = new n_2(__db) {
            @Override
            public final void e(i1.g_2 statement, Object o) {
                Location location = (Location) o;
                statement.s(1, location.id);
                statement.s(2, location.createdAt);
                statement.s(3, location.modifiedAt);
                if (location.title == null) {
                    statement.D(4);
                } else {
                    statement.r(4, location.title);
                }
                if (location.description == null) {
                    statement.D(5);
                } else {
                    statement.r(5, location.description);
                }
                statement.H(6, location.latitude);
                statement.H(7, location.longitude);
                if (location.region == null) {
                    statement.D(8);
                } else {
                    statement.r(8, location.region);
                }
                if (location.categoryId == null) {
                    statement.D(9);
                } else {
                    statement.s(9, location.categoryId.longValue());
                }
                statement.r(10, new Gson().toJson(location.photoUris));
                statement.s(11, location.favorite ? 1L : 0L);
                // WHERE `_id` = ?
                statement.s(12, location.id);
            }

            @Override
            public final String c() {
                // _id is set to the same value it is matched on, so it never changes. OR REPLACE
                // lets the update go through even when it clashes with another row's unique value,
                // and removes that row.
                return "UPDATE OR REPLACE `locations` SET `_id` = ?,`created` = ?,`modified` = ?,`title` = ?,`description` = ?,`latitude` = ?,`longitude` = ?,`region` = ?,`category` = ?,`photo_uris` = ?,`favorite` = ? WHERE `_id` = ?";
            }
        };
    }

    // Columns missing from the query's result fall back to default values.
    public static Location cursorToLocation(LocationDaoImpl dao, Cursor cursor) {
        List<String> photoUris;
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
        // A missing photo_uris column gives null, but a column that is present and NULL still goes
        // through listConverter.toList(null).
        if (photoUrisIndex == -1) {
            photoUris = null;
        } else {
            photoUris = dao.listConverter.toList(cursor.isNull(photoUrisIndex) ? null : cursor.getString(photoUrisIndex));
        }
        // favorite defaults to false when its column is absent.
        return new Location(id, createdAt, modifiedAt, title, description, latitude, longitude, region, categoryId, photoUris, favoriteIndex == -1 ? false : cursor.getInt(favoriteIndex) != 0);
    }

    @Override
    public final Object delete(Object[] entities, Continuation continuation) {
        // entities must be a Location[] at runtime; an Object[] that only holds Locations fails
        // this cast with ClassCastException.
        Location[] locations = (Location[]) entities;
        return b4_2.g(this.__db, new DeleteLocationsCallable(this, locations), continuation);
    }

    @Override
    public final Object findByCategory(long categoryId, Continuation<? super List<Location>> continuation) {
        // IS acts like = here because the bound value is a long and never NULL, so rows without a
        // category are never returned.
        final a0_2 query = a0_2.c("SELECT * FROM locations WHERE category IS ?");
        query.s(1, categoryId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return b4_2.f(this.__db, cancellationSignal, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = LocationDaoImpl.this.__db.m(query);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int createdIndex = g1.b_2.a(cursor, "created");
                    int modifiedIndex = g1.b_2.a(cursor, "modified");
                    int titleIndex = g1.b_2.a(cursor, "title");
                    int descriptionIndex = g1.b_2.a(cursor, "description");
                    int latitudeIndex = g1.b_2.a(cursor, "latitude");
                    int longitudeIndex = g1.b_2.a(cursor, "longitude");
                    int regionIndex = g1.b_2.a(cursor, "region");
                    int categoryIndex = g1.b_2.a(cursor, "category");
                    int photoUrisIndex = g1.b_2.a(cursor, "photo_uris");
                    int favoriteIndex = g1.b_2.a(cursor, "favorite");
                    // getCount() only presizes the list, and an empty result gives an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Unlike cursorToLocation, the indexes are used without a -1 check, which
                        // relies on SELECT * returning every column.
                        arrayList.add(new Location(cursor.getLong(idIndex), cursor.getLong(createdIndex), cursor.getLong(modifiedIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.isNull(regionIndex) ? null : cursor.getString(regionIndex), cursor.isNull(categoryIndex) ? null : Long.valueOf(cursor.getLong(categoryIndex)), LocationDaoImpl.this.listConverter.toList(cursor.isNull(photoUrisIndex) ? null : cursor.getString(photoUrisIndex)), cursor.getInt(favoriteIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    // The cursor and the query are both released even when mapping a row throws.
                    cursor.close();
                    query.f();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(Object entity, Continuation continuation) {
        Location location = (Location) entity;
        return b4_2.g(this.__db, new InsertLocationCallable(this, location), continuation);
    }

    @Override
    public final Object insertAll(Object[] entities, Continuation continuation) {
        // Same Location[] runtime requirement as in delete.
        Location[] locations = (Location[]) entities;
        return b4_2.g(this.__db, new InsertLocationsCallable(this, locations), continuation);
    }

    /**
     * The caller supplies the query, so its columns can vary and cursorToLocation fills any absent
     * one with a default. The query is not released here, unlike in findByCategory.
     */
    @Override
    public final Flow<List<Location>> observeAll(final i1.f_2 query) {
        return b4_2.c(this.__db, new String[]{"locations"}, new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = LocationDaoImpl.this.__db.m(query);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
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
    public final Object update(Object[] entities, Continuation continuation) {
        // Same Location[] runtime requirement as in delete.
        Location[] locations = (Location[]) entities;
        return b4_2.g(this.__db, new UpdateLocationsCallable(this, locations), continuation);
    }
}
