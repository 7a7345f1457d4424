/*
 * Implements MyLogDao by running fixed SQL against the my_log table through the RoomDatabase
 * passed in. insert writes one MyLog inside a transaction through a reusable insertion adapter.
 * The four query methods each run a SELECT, map every cursor row into a MyLog or MyLogHistory, and
 * return a list, which is empty when no row matches.
 */
package com.dortezo.chatviewapp.api.logging;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyLogDao_Impl implements MyLogDao {
    private final RoomDatabase __db;

    // Holds the INSERT statement and binds a MyLog's fields to it; it is built once in the
    // constructor and reused by every insert.
    private final EntityInsertionAdapter<MyLog> __insertionAdapterOfMyLog;

    public MyLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMyLog = new EntityInsertionAdapter<MyLog>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns the next id.
                // For example, a MyLog with id 0 gets a fresh id, while id 7 is stored as 7 and,
                // under OR ABORT, fails if row 7 already exists.
                return "INSERT OR ABORT INTO `my_log` (`id`,`unixtime`,`message`,`is_bot`,`session`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyLog value) {
                final SupportSQLiteStatement _stmt = stmt;
                // Placeholders are 1-based and follow the column order of the INSERT above.
                _stmt.bindLong(1, value.getId());
                _stmt.bindLong(2, value.getUnixtime());
                if (value.getMessage() == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, value.getMessage());
                }
                final int _tmp;
                // SQLite has no boolean type, so isBot is stored as 1 or 0, and the readers below
                // turn any non-zero value back into true.
                _tmp = value.isBot() ? 1 : 0;
                _stmt.bindLong(4, _tmp);
                // A null session goes through bindNull rather than bindString and is stored as SQL
                // NULL.
                if (value.getSession() == null) {
                    _stmt.bindNull(5);
                } else {
                    _stmt.bindString(5, value.getSession());
                }
            }
        };
    }

    @Override
    public void insert(MyLog myLog) {
        __db.assertNotSuspendingTransaction();
        // endTransaction commits only if setTransactionSuccessful was reached, so a failed insert,
        // such as an OR ABORT conflict, is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMyLog.insert(myLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MyLog> getAll() {
        // Newest rows come first, because AUTOINCREMENT ids only grow.
        final String _sql = "SELECT * FROM my_log ORDER BY id DESC";
        // The statement comes from a shared pool, so it is released in the finally block together
        // with the cursor, even when mapping throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnixtime = CursorUtil.getColumnIndexOrThrow(_cursor, "unixtime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bot");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            // Sizing the list from getCount avoids regrowing it; with no rows the list is simply
            // empty.
            final List<MyLog> _result = new ArrayList<MyLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyLog _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpUnixtime;
                _tmpUnixtime = _cursor.getLong(_cursorIndexOfUnixtime);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final boolean _tmpIsBot;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBot);
                _tmpIsBot = _tmp != 0;
                final String _tmpSession;
                _tmpSession = _cursor.getString(_cursorIndexOfSession);
                _item = new MyLog(_tmpId, _tmpUnixtime, _tmpMessage, _tmpIsBot, _tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MyLog> getList() {
        // GROUP BY session yields one row per distinct session, with all NULL sessions in one
        // group. No aggregate picks a row, so SQLite takes the other columns from an arbitrary row
        // of each group, and the query does not fix which message comes back.
        final String _sql = "SELECT * FROM my_log GROUP BY session ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnixtime = CursorUtil.getColumnIndexOrThrow(_cursor, "unixtime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bot");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final List<MyLog> _result = new ArrayList<MyLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyLog _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpUnixtime;
                _tmpUnixtime = _cursor.getLong(_cursorIndexOfUnixtime);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final boolean _tmpIsBot;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBot);
                _tmpIsBot = _tmp != 0;
                final String _tmpSession;
                _tmpSession = _cursor.getString(_cursorIndexOfSession);
                _item = new MyLog(_tmpId, _tmpUnixtime, _tmpMessage, _tmpIsBot, _tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MyLog> getListBySession(String session) {
        // Rows come back oldest first within the session. With a null argument the test session =
        // NULL is never true in SQL, so the result is empty rather than the rows whose session is
        // NULL.
        final String _sql = "SELECT * FROM my_log WHERE session = ? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (session == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, session);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnixtime = CursorUtil.getColumnIndexOrThrow(_cursor, "unixtime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bot");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final List<MyLog> _result = new ArrayList<MyLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyLog _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpUnixtime;
                _tmpUnixtime = _cursor.getLong(_cursorIndexOfUnixtime);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final boolean _tmpIsBot;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBot);
                _tmpIsBot = _tmp != 0;
                final String _tmpSession;
                _tmpSession = _cursor.getString(_cursorIndexOfSession);
                _item = new MyLog(_tmpId, _tmpUnixtime, _tmpMessage, _tmpIsBot, _tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MyLogHistory> getHistoryList() {
        // count(id) counts the rows in each session; for example, a session with three logged
        // messages yields count 3. HAVING min(id) keeps only groups whose smallest id is non-zero.
        // The bare id, unixtime and message come from a row of the group that SQLite chooses.
        final String _sql = "SELECT id, unixtime, message, session, count(id) as count FROM my_log GROUP BY session  HAVING min(id) ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // This query has no is_bot column; each history row carries the count instead.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUnixtime = CursorUtil.getColumnIndexOrThrow(_cursor, "unixtime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<MyLogHistory> _result = new ArrayList<MyLogHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyLogHistory _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpUnixtime;
                _tmpUnixtime = _cursor.getLong(_cursorIndexOfUnixtime);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpSession;
                _tmpSession = _cursor.getString(_cursorIndexOfSession);
                final long _tmpCount;
                _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                _item = new MyLogHistory(_tmpId, _tmpUnixtime, _tmpMessage, _tmpSession, _tmpCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
