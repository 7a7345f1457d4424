/*
 * Tests LoggingClient, which stores each message in the local log database and posts a form that
 * describes it to the server at api.host. The server's logs list collects the posted forms, and
 * the tests await its size because the post finishes on another thread. With the server stopped,
 * the message is still stored and the failure shows up in Crashlytics' recorded exceptions.
 */
package com.dortezo.chatviewapp.api.logging;

import static com.dortezo.chatviewapp.TestSupport.await;
import static com.dortezo.chatviewapp.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Looper;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.TestSupport;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoggingClientTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Drops the database singleton so this test's application opens a fresh database.
        TestSupport.resetDatabase();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.host");
    }

    @Test
    public void sendStoresTheMessageAndPostsTheLogForm() throws Exception {
        String session = LoggingClient.INSTANCE.getSession();
        // getSession returns the same id on repeated calls, made of 2 to 12 letters and digits.
        assertEquals(session, LoggingClient.INSTANCE.getSession());
        assertTrue(session, session.matches("[a-zA-Z0-9]{2,12}"));

        LoggingClient.INSTANCE.send(false, "hello bot", 7L);
        await(() -> server.logs.size() == 1);
        Map<String, String> form = server.logs.get(0);
        // user comes from the application's userId, bot and msgid are sent as text ("false", "7"),
        // and the OS and vendor fields come from Build.
        assertEquals(MyApplication.getInstance().userId, form.get("user"));
        assertEquals("false", form.get("bot"));
        assertEquals(session, form.get("session"));
        assertEquals("hello bot", form.get("message"));
        assertEquals("7", form.get("msgid"));
        assertEquals("android", form.get("os"));
        assertEquals(Build.VERSION.RELEASE, form.get("os_ver"));
        assertEquals("2.1.1", form.get("app_ver"));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, form.get("vendor"));

        // The sent message is also stored locally under the current session.
        List<MyLog> stored = offMain(() -> MyLogUtils.INSTANCE.getListBySession(MyApplication.getContext(), session));
        assertEquals("hello bot", stored.get(0).getMessage());

        // sendFromTo also sends the source text and both languages as trans_message, trans_from
        // and trans_to.
        LoggingClient.INSTANCE.sendFromTo(true, "bonjour", 8L, "hello", "en", "fr");
        await(() -> server.logs.size() == 2);
        Map<String, String> translated = server.logs.get(1);
        assertEquals("true", translated.get("bot"));
        assertEquals("hello", translated.get("trans_message"));
        assertEquals("en", translated.get("trans_from"));
        assertEquals("fr", translated.get("trans_to"));
    }

    @Test
    public void serverDownStillStoresAndReportsTheFailure() throws Exception {
        server.stop();
        // The same list object is read again on each poll, so the await sees exceptions recorded
        // after this point.
        List<Throwable> reported = FirebaseCrashlytics.getInstance().getRecordedExceptions();
        int before = reported.size();
        LoggingClient.INSTANCE.send(true, "offline", 1L);
        await(() -> reported.size() > before);
        List<MyLog> stored = offMain(() -> MyLogUtils.INSTANCE.getListBySession(MyApplication.getContext(), LoggingClient.INSTANCE.getSession()));
        // The newest row for the session is "offline", so the local store happened even though the
        // post failed.
        assertEquals("offline", stored.get(stored.size() - 1).getMessage());
    }
}
