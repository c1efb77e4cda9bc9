/*
 * Builds the Room open helper, invalidation tracker, table clearing and DAOs for schema version 1.
 * Opening runs through the RoomOpenHelper delegate: createAllTables runs on a new file, and onOpen
 * runs on each open, where foreign keys are switched on before change tracking starts.
 * clearAllTables and dropAllTables both handle locations before categories, the table it refers
 * to.
 */
package com.alrelor.myforest.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.location.dao.CategoryDao;
import app.location.dao.CategoryDaoImpl;
import app.location.dao.LocationDao;
import app.location.dao.LocationDaoImpl;

import java.util.HashMap;

/**
 * Schema version 1: the categories table and the locations table. A location's category is a
 * foreign key that becomes NULL when its category is deleted.
 */
public final class AppDb_Impl extends AppDb {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets the schema version, and RoomOpenHelper compares the two identity
        // strings after it with those stored in the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // categories is created first because the locations table declares a foreign key
                // into it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `region` TEXT NOT NULL, `category` INTEGER, `photo_uris` TEXT NOT NULL, `favorite` INTEGER NOT NULL, FOREIGN KEY(`category`) REFERENCES `categories`(`_id`) ON UPDATE NO ACTION ON DELETE SET NULL)");
                // The index lets SQLite find a category's locations without scanning the table
                // when ON DELETE SET NULL runs.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_locations_category` ON `locations` (`category`)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The child table goes first, so no remaining table refers to a dropped one.
                db.execSQL("DROP TABLE IF EXISTS `locations`");
                db.execSQL("DROP TABLE IF EXISTS `categories`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room's base class reads the open database from this field.
                mDatabase = db;
                // SQLite enforces foreign keys (and so ON DELETE SET NULL) only when asked to.
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3f1c2b7e9d4a4c5e8b6f0a1d2e3c4b5a", "5a4b3c2e1d0a6f8b5e4c4a9d7e2b1c3f");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables or views, so only categories and
        // locations are watched.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "categories", "locations");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction, so either both tables are emptied or, on failure,
        // neither is.
        beginTransaction();
        try {
            // Locations go first; deleting categories first would make SQLite set each location's
            // category to NULL just before deleting that location.
            db.execSQL("DELETE FROM `locations`");
            db.execSQL("DELETE FROM `categories`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // Each call builds a new DAO bound to this database; nothing is cached here.
        return new CategoryDaoImpl(this);
    }

    @Override
    public LocationDao locationDao() {
        return new LocationDaoImpl(this);
    }
}
