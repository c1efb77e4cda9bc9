/*
 * Maps Category objects to rows of the categories table and back for Room. The constructor builds
 * three adapters holding the insert, update and delete statements; the first two bind a Category
 * through bindCategory, the last binds only its id. Each suspending write wraps one adapter call
 * in inTransaction and hands it to CoroutinesRoom.execute, which suspends the caller until it
 * finishes. Reads go through readCategories: getById keeps the first row, and selectAll re-runs
 * its query whenever the categories table changes.
 */
package app.location.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Category;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the categories table, written the way LocationDaoImpl is. Every write runs in one
 * transaction.
 */
public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Every statement, query and transaction in this class runs on this database.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter _insertionAdapter;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfCategory;
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

    public CategoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) lets an unsaved category (id 0) get a new id, while a deleted category put
        // back with its old id keeps it.
        this._insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                bindCategory(statement, (Category) o);
            }

            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `categories` (`_id`,`created`,`modified`,`icon`,`title`,`description`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Binds all six columns at positions 1..6 and the same id again at 7 for the WHERE clause,
        // so a row keeps its id.
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                bindCategory(statement, (Category) o);
                statement.bindLong(7, ((Category) o).id);
            }

            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `categories` SET `_id` = ?,`created` = ?,`modified` = ?,`icon` = ?,`title` = ?,`description` = ? WHERE `_id` = ?";
            }
        };
        this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                statement.bindLong(1, ((Category) o).id);
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `categories` WHERE `_id` = ?";
            }
        };
    }

    /**
     * Positions 1..6 follow the column order of both the insert and update statements, so changing
     * one list means changing the other.
     */
    static void bindCategory(SupportSQLiteStatement statement, Category category) {
        statement.bindLong(1, category.id);
        statement.bindLong(2, category.createdAt);
        statement.bindLong(3, category.modifiedAt);
        statement.bindLong(4, category.iconId);
        statement.bindString(5, category.title);
        statement.bindString(6, category.description);
    }

    /**
     * Column indices are looked up once by name, so a query may return its columns in any order
     * but must include all six, or getColumnIndexOrThrow throws. A new cursor starts before its
     * first row, so the loop reads every row; an empty cursor gives an empty list.
     */
    static List<Category> readCategories(Cursor cursor) {
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        ArrayList<Category> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            list.add(new Category(cursor.getLong(idIndex), cursor.getLong(createdIndex), cursor.getLong(modifiedIndex), cursor.getInt(iconIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex)));
        }
        return list;
    }

    /** Runs one adapter call inside a transaction and returns its result. */
    private Callable<Object> inTransaction(final Callable<Object> body) {
        // setTransactionSuccessful is reached only if body returns. If it throws, endTransaction
        // rolls everything back: updating three categories where the second fails leaves none
        // changed.
        return () -> {
            __db.beginTransaction();
            try {
                Object result = body.call();
                __db.setTransactionSuccessful();
                return result;
            } finally {
                __db.endTransaction();
            }
        };
    }

    @Override
    public final Object insert(Category entity, Continuation continuation) {
        // Returns the row id; for a category with id 0 this is the id SQLite assigns. OR ABORT
        // makes an insert with an id already in the table fail with a constraint error.
        return CoroutinesRoom.execute(this.__db, true, inTransaction(() -> this._insertionAdapter.insertAndReturnId(entity)), continuation);
    }

    @Override
    public final Object update(Category[] entities, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, inTransaction(() -> {
            // handleMultiple runs the update statement once for each element of the array.
            this.__updateAdapterOfCategory.handleMultiple(entities);
            return Unit.INSTANCE;
        }), continuation);
    }

    @Override
    public final Object delete(Category[] entities, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, inTransaction(() -> {
            this.__deletionAdapterOfCategory.handleMultiple(entities);
            return Unit.INSTANCE;
        }), continuation);
    }

    @Override
    public final Object getById(long id, Continuation<? super Category> continuation) {
        // The query comes from Room's pool; the finally block releases it only after the cursor is
        // closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE _id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), () -> {
            Cursor cursor = this.__db.query(query);
            try {
                List<Category> list = readCategories(cursor);
                // Ids are unique, so at most one row matches; no match gives null.
                return list.isEmpty() ? null : list.get(0);
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public final Flow<List<Category>> selectAll(final SupportSQLiteQuery query) {
        // Only changes to the categories table re-run the query, even if the caller's query reads
        // other tables too. The caller's query object is not released here.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"categories"}, () -> {
            Cursor cursor = this.__db.query(query);
            try {
                return readCategories(cursor);
            } finally {
                cursor.close();
            }
        });
    }
}
