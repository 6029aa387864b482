/*
 * Stores and reads LocalSites rows in the localsites table through Room, using one insert adapter
 * and two shared delete statements built once in the constructor against the same RoomDatabase.
 * Writes bind their values and run inside a transaction that commits only if the statement
 * finishes without throwing, and the delete methods hand their shared statement back to Room
 * afterwards. Reads acquire a pooled query, walk the cursor row by row into new LocalSites
 * objects, and close the cursor and release the query in a finally block. Each of the six AppDao
 * methods runs Room's check against blocking calls inside a suspending transaction before touching
 * the database.
 */
package app.obtenia.android.dao.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.obtenia.android.dao.entity.LocalSites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the localsites table. Each write runs in its own transaction, and each read maps every
 * row into a new LocalSites.
 */
public final class AppDao_Impl implements AppDao {
    /**
     * Database that owns the connection and the transactions; every statement below is created
     * against it and every method goes through it.
     */
    private final RoomDatabase __db;
    /**
     * Compiled once and reused for both single and list inserts; Room's adapter fills each row
     * through the bind method below.
     */
    private final EntityInsertionAdapter<LocalSites> __insertionAdapterOfLocalSites;
    /**
     * Shared statements are handed out by acquire and must be given back by release so the next
     * call can reuse them.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSite;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSite;

    public AppDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalSites = new EntityInsertionAdapter<LocalSites>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            protected String createQuery() {
                // OR REPLACE makes SQLite delete any row that clashes with the new one on a unique
                // or primary key and write the new row instead of failing.
                return "INSERT OR REPLACE INTO `localsites` (`id`,`address`,`status`,`isActive`) VALUES (?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement statement, LocalSites value) {
                // Placeholder indexes 1 to 4 follow the column order in the INSERT above;
                // reordering either side writes values into the wrong columns.
                statement.bindLong(1, value.getId());
                // Each text column binds SQL NULL for a null field, because bindString on
                // Android's SQLite statements rejects null.
                if (value.getAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAddress());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getStatus());
                }
                // isActive is stored as text, which is why the active-sites query compares it with
                // the string '1'.
                if (value.isActive() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.isActive());
                }
            }
        };
        this.__preparedStmtOfDeleteAllSite = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                return "Delete  from localsites";
            }
        };
        this.__preparedStmtOfDeleteSite = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The single ? is bound to the id by deleteSite before each run.
                return "Delete  from localsites WHERE id=?";
            }
        };
    }

    @Override // app.obtenia.android.dao.db.AppDao
    public void insertLocalSite(LocalSites data) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLocalSites.insert(data);
            // Reached only when insert returned normally; if it throws, endTransaction below rolls
            // the write back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.obtenia.android.dao.db.AppDao
    public void bulkInsertLocalSite(ArrayList<LocalSites> data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in within one transaction, so a failure on any element undoes
            // the rows inserted before it; an empty list commits with no change.
            this.__insertionAdapterOfLocalSites.insert(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.obtenia.android.dao.db.AppDao
    public void deleteAllSite() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement goes back even when the delete or the transaction throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllSite.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The returned count of deleted rows is ignored; an empty table simply deletes
                // nothing.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAllSite.release(_stmt);
        }
    }

    @Override // app.obtenia.android.dao.db.AppDao
    public void deleteSite(int id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteSite.acquire();
        // Bound before the try blocks, with the int widened to long; an id with no matching row
        // deletes nothing and raises no error.
        _stmt.bindLong(1, id);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteSite.release(_stmt);
        }
    }

    @Override // app.obtenia.android.dao.db.AppDao
    public List<LocalSites> getAllLocalSiteActive() {
        // isActive is compared as text. Rows whose isActive is NULL or any value other than '1'
        // are left out; status is not looked at.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from localsites where isActive = '1' ", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread; false and null ask for no cursor copy and no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name and throw if a column is absent, so a
            // schema change that drops one fails here.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            // Sized to the row count up front; with no matching rows the loop never runs and an
            // empty list, not null, is returned.
            List<LocalSites> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Reads use the cached positions; each text column yields null where the stored
                // value is SQL NULL.
                _result.add(new LocalSites(_cursor.getInt(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress), _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus), _cursor.isNull(_cursorIndexOfIsActive) ? null : _cursor.getString(_cursorIndexOfIsActive)));
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.obtenia.android.dao.db.AppDao
    public List<LocalSites> getAllSite() {
        // Same mapping as getAllLocalSiteActive but with no filter, so rows with any isActive
        // value, NULL included, come back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM localsites", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            List<LocalSites> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new LocalSites(_cursor.getInt(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress), _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus), _cursor.isNull(_cursorIndexOfIsActive) ? null : _cursor.getString(_cursorIndexOfIsActive)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns no converter classes; the shown columns are bound and read only as plain ints and
     * strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
