package com.dortezo.chatviewapp.api.logging;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import k2.e_2;
import k2.h_2;
import k2.i_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile MyLogDao _myLogDao;

    @Override
    public n2.b_2 createOpenHelper(k2.a_2 configuration) {
        final i_2 _openCallback = new i_2(configuration, new i_2.a_2(2) {
            // The hash stored in room_master_table is the same literal as the first string passed
            // after this callback. Change both together.
            @Override
            public void createAllTables(n2.a_2 _db) {
                ((o2.a_2) _db).s.execSQL("CREATE TABLE IF NOT EXISTS `my_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unixtime` INTEGER NOT NULL, `message` TEXT NOT NULL, `is_bot` INTEGER NOT NULL, `session` TEXT)");
                ((o2.a_2) _db).s.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((o2.a_2) _db).s.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c9ce09b927a46d72038983630ce22b8')");
            }

            // Each registered callback is only null-checked here, so a null entry throws
            // NullPointerException.
            @Override
            public void dropAllTables(n2.a_2 _db) {
                ((o2.a_2) _db).s.execSQL("DROP TABLE IF EXISTS `my_log`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull((h_2.b_2) mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(n2.a_2 _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull((h_2.b_2) mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(n2.a_2 _db) {
                // The database is stored before tracker setup and before the callbacks run, so all
                // of them see it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((h_2.b_2) mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(n2.a_2 _db) {
                m2.b_2.a(_db);
            }

            // Builds the expected my_log layout and compares it with the one read from the
            // database. On a mismatch, the result is false and carries both descriptions.
            @Override
            public i_2.b_2 onValidateSchema(n2.a_2 _db) {
                final HashMap<String, m2.c_2.a_2> _columnsMyLog = new HashMap<String, m2.c_2.a_2>(5);
                _columnsMyLog.put("id", new m2.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsMyLog.put("unixtime", new m2.c_2.a_2("unixtime", "INTEGER", true, 0, null, 1));
                _columnsMyLog.put("message", new m2.c_2.a_2("message", "TEXT", true, 0, null, 1));
                _columnsMyLog.put("is_bot", new m2.c_2.a_2("is_bot", "INTEGER", true, 0, null, 1));
                // session is the only nullable column, matching its missing NOT NULL in CREATE
                // TABLE.
                _columnsMyLog.put("session", new m2.c_2.a_2("session", "TEXT", false, 0, null, 1));
                final HashSet<m2.c_2.b_2> _foreignKeysMyLog = new HashSet<m2.c_2.b_2>(0);
                final HashSet<m2.c_2.d_2> _indicesMyLog = new HashSet<m2.c_2.d_2>(0);
                final m2.c_2 _infoMyLog = new m2.c_2("my_log", _columnsMyLog, _foreignKeysMyLog, _indicesMyLog);
                final m2.c_2 _existingMyLog = m2.c_2.a(_db, "my_log");
                if (!_infoMyLog.equals(_existingMyLog)) {
                    return new i_2.b_2(false, "my_log(com.dortezo.chatviewapp.api.logging.MyLog).\n"
                            + " Expected:\n" + _infoMyLog + "\n"
                            + " Found:\n" + _existingMyLog);
                }
                return new i_2.b_2(true, null);
            }

            @Override
            public void onPostMigrate(n2.a_2 _db) {
            }
        }, "2c9ce09b927a46d72038983630ce22b8", "8d08025d41541027c49d7f1586adab8f");
        final Context _context = configuration.b;
        // A configuration without a context fails here, before any helper is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final n2.b_2.b_3 _sqliteConfig = new n2.b_2.b_3(_context, configuration.c, _openCallback, false);
        final n2.b_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public e_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new e_2(this, _shadowTablesMap, _viewTables, "my_log");
    }

    // Throws if called on the main thread. The delete runs in a transaction.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final o2.a_2 _db = (o2.a_2) super.getOpenHelper().c0();
        try {
            super.beginTransaction();
            _db.s.execSQL("DELETE FROM `my_log`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even when the delete throws. The checkpoint cursor is closed at once,
            // since only its effect is wanted.
            super.endTransaction();
            _db.d(new b1.a_2("PRAGMA wal_checkpoint(FULL)")).close();
            if (!_db.b()) {
                _db.s.execSQL("VACUUM");
            }
        }
    }

    // The volatile field and the second null check inside the lock mean at most one MyLogDao_Impl
    // is created per database instance.
    @Override
    public MyLogDao logDao() {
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
