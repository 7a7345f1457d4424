/*
 * Implements the Room database holding a single table, my_log, whose rows map to MyLog.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * schema at version 2, and hands it to the configured SQLite open-helper factory.
 * createInvalidationTracker registers my_log for change tracking, clearAllTables empties it, and
 * logDao lazily builds one MyLogDao_Impl that all callers of this database share.
 */
package com.dortezo.chatviewapp.api.logging;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile MyLogDao _myLogDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version number and the two hash strings passed at the end of this constructor are
        // what RoomOpenHelper compares with the stored database before it opens it.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `my_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unixtime` INTEGER NOT NULL, `message` TEXT NOT NULL, `is_bot` INTEGER NOT NULL, `session` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash that is passed to RoomOpenHelper below, so a later
                // open can compare the stored value with the expected one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c9ce09b927a46d72038983630ce22b8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `my_log`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so each
                // callback's onOpen can already use the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected my_log table. Each Column gives the name, type, NOT NULL
                // flag, primary-key position (1 for id, 0 otherwise), default and origin. Only
                // session is nullable, which matches the CREATE TABLE above.
                final HashMap<String, TableInfo.Column> _columnsMyLog = new HashMap<String, TableInfo.Column>(5);
                _columnsMyLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMyLog.put("unixtime", new TableInfo.Column("unixtime", "INTEGER", true, 0, null, 1));
                _columnsMyLog.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsMyLog.put("is_bot", new TableInfo.Column("is_bot", "INTEGER", true, 0, null, 1));
                _columnsMyLog.put("session", new TableInfo.Column("session", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMyLog = new TableInfo("my_log", _columnsMyLog, _foreignKeysMyLog, _indicesMyLog);
                final TableInfo _existingMyLog = TableInfo.read(_db, "my_log");
                // Any difference from the table read from disk, such as a missing column or a
                // changed NOT NULL flag, fails validation and reports both descriptions.
                if (!_infoMyLog.equals(_existingMyLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "my_log(com.dortezo.chatviewapp.api.logging.MyLog).\n"
                            + " Expected:\n" + _infoMyLog + "\n"
                            + " Found:\n" + _existingMyLog);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "2c9ce09b927a46d72038983630ce22b8", "8d08025d41541027c49d7f1586adab8f");
        final Context _context = configuration.context;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so observers are only ever told about my_log.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_log");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `my_log`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint writes the change into the main
            // file. VACUUM then shrinks the file, but SQLite forbids VACUUM inside a transaction,
            // so it is skipped while an outer transaction is still open.
            _db.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MyLogDao logDao() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the
        // synchronized re-check makes sure only one MyLogDao_Impl is created when threads race.
        if (_myLogDao != null) {
            return _myLogDao;
        } else {
            synchronized (this) {
                if (_myLogDao == null) {
                    _myLogDao = new MyLogDao_Impl(this);
                }
                return _myLogDao;
            }
        }
    }
}
