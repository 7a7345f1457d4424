/*
 * Checks the Room log database reached through AppDatabase's singleton: inserting MyLog rows, the
 * per-session history query, ordered reads of a session, and migration of a version-1 database
 * file. Each test first drops the singleton with resetDatabase, so a fresh instance opens on this
 * test's files. Every DAO call goes through offMain because Room rejects queries on the main
 * thread.
 */
package com.dortezo.chatviewapp.api.logging;

import static com.dortezo.chatviewapp.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dortezo.chatviewapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void historyListsOneRowPerSessionAndSessionsReadInOrder() throws Exception {
        MyLogDao dao = AppDatabase.Companion.getInstance(context).logDao();
        offMain(() -> {
            // Three rows in all: s1 gets a user message at 100 and a bot message at 102, and s2
            // gets one message at 101 in between.
            dao.insert(new MyLog(0, 100, "hi", false, "s1"));
            dao.insert(new MyLog(0, 101, "other", false, "s2"));
            dao.insert(new MyLog(0, 102, "hello", true, "s1"));
            return null;
        });

        List<MyLogHistory> history = offMain(dao::getHistoryList);
        Map<String, Long> counts = new HashMap<>();
        for (MyLogHistory row : history) counts.put(row.getSession(), row.getCount());
        // History gives one row per session with its message count; the map comparison ignores row
        // order.
        assertEquals(Map.of("s1", 2L, "s2", 1L), counts);

        List<MyLog> s1 = offMain(() -> MyLogUtils.INSTANCE.getListBySession(context, "s1"));
        assertEquals(2, s1.size());
        // Session rows come back oldest first, so the message at 100 comes before the one at 102.
        assertEquals("hi", s1.get(0).getMessage());
        assertFalse(s1.get(0).isBot());
        assertEquals("hello", s1.get(1).getMessage());
        assertTrue(s1.get(1).isBot());

        List<MyLog> all = offMain(dao::getAll);
        // getAll is newest first, so "hello" (102) is at index 0 and "hi" (100) is last at index
        // 2.
        assertEquals("hello", all.get(0).getMessage());
        assertEquals("hi", all.get(2).getMessage());
        assertEquals(2, offMain(dao::getList).size());
    }

    @Test
    public void versionOneDatabaseMigratesKeepingItsRows() throws Exception {
        // Builds a version-1 file by hand under the name "database", which the later getInstance
        // opens, using the old my_log schema that has no session column.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("database"), null);
        v1.execSQL("CREATE TABLE my_log (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unixtime` INTEGER NOT NULL, `message` TEXT NOT NULL, `is_bot` INTEGER NOT NULL)");
        v1.execSQL("INSERT INTO my_log (unixtime, message, is_bot) VALUES (5, 'old', 1)");
        // Version 1 makes Room run its migration when the singleton opens this file.
        v1.setVersion(1);
        v1.close();

        MyLogDao dao = AppDatabase.Companion.getInstance(context).logDao();
        List<MyLog> all = offMain(dao::getAll);
        assertEquals(1, all.size());
        assertEquals("old", all.get(0).getMessage());
        // The migrated row has a null session because the old row had no value for it.
        assertNull(all.get(0).getSession());
        offMain(() -> {
            dao.insert(new MyLog(0, 6, "new", false, "s"));
            return null;
        });
        // After migration, new rows with a session are found by getListBySession.
        assertEquals(1, offMain(() -> dao.getListBySession("s")).size());
    }
}
