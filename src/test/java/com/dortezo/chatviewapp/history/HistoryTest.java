/*
 * Drives the history screens with Robolectric: MainActivity's fab starts HistoryActivity, whose
 * RecyclerView lists one row per logged session with ad rows mixed in, and tapping a row starts
 * HistoryDetailActivity for that session. setUp resets the database, seeds s1 with a question and
 * an answer and s2 with one message, and stores a user icon URI in prefs, which the detail screen
 * sets on the user's messages. Further tests check the adapter's ad positions directly, the detail
 * banner's reload timer through a TestScheduler put in as RxJava's computation scheduler, and the
 * load count over repeated detail views.
 */
package com.dortezo.chatviewapp.history;

import static com.dortezo.chatviewapp.TestSupport.await;
import static com.dortezo.chatviewapp.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.R;
import com.dortezo.chatviewapp.TestSupport;
import com.dortezo.chatviewapp.api.logging.AppDatabase;
import com.dortezo.chatviewapp.api.logging.MyLog;
import com.dortezo.chatviewapp.api.logging.MyLogDao;
import com.dortezo.chatviewapp.api.logging.MyLogHistory;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.history.cells.HistoryAdapter;
import chat.ChatMessage;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private ApiServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.url());
        MyLogDao dao = AppDatabase.Companion.getInstance(context).logDao();
        offMain(() -> {
            // s2's single message (1_700_000_000) is newer than both of s1's, so s2 is listed
            // before s1.
            dao.insert(new MyLog(0, 1_600_000_000L, "first question", false, "s1"));
            dao.insert(new MyLog(0, 1_600_000_010L, "first answer", true, "s1"));
            dao.insert(new MyLog(0, 1_700_000_000L, "other chat", false, "s2"));
            return null;
        });
        // This URI comes back as iconUri on user messages in the detail test.
        context.getSharedPreferences("prefs_db", 0).edit().putString("prefs_key_my_icon_image_uri", "content://me").apply();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.host");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListShowsSessionsWithAdRowsAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> {
            idle();
            // The fab turns visible only after work on the main looper, so the loop idles it until
            // then.
            return main.fab.getVisibility() == View.VISIBLE;
        });
        main.fab.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        await(() -> {
            idle();
            // Three children are expected: an ad row at position 0, then s2, then s1.
            return list.getAdapter() != null && list.getChildCount() == 3;
        });
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.root).getVisibility());
        View row = list.getChildAt(1);
        // The row's date is expected in the system zone with a medium date and a short time, built
        // the same way here.
        String date = Instant.ofEpochSecond(1_700_000_000L).atZone(ZoneId.systemDefault()).toLocalDateTime()
                .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT));
        assertEquals(date, ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("other chat", ((TextView) row.findViewById(R.id.glance)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.count)).getText().toString());
        // s1's row shows a count of 2, for its question and answer.
        assertEquals("2", ((TextView) list.getChildAt(2).findViewById(R.id.count)).getText().toString());

        list.getChildAt(2).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the tapped row's session id under KEY_SESSION.
        assertEquals("s1", open.getStringExtra(HistoryDetailActivity.KEY_SESSION));
    }

    @Test
    public void adRowsStandAtEverySeventhPosition() {
        List<MyLogHistory> items = new ArrayList<>();
        for (int i = 0; i < 13; i++) items.add(new MyLogHistory(i, i, "m" + i, "s" + i, 1));
        HistoryAdapter adapter = new HistoryAdapter(context, items, item -> { });
        // 13 items plus ad rows at 0, 7 and 14 make 16 positions, e.g. item 0 at position 1 and
        // item 6 at position 8.
        assertEquals(16, adapter.getItemCount());
        for (int position = 0; position < 16; position++) {
            // View type 1 marks an ad row and 0 an item row.
            assertEquals("position " + position, position % 7 == 0 ? 1 : 0, adapter.getItemViewType(position));
        }
        // An empty list still has one row, the ad at position 0.
        assertEquals(1, new HistoryAdapter(context, new ArrayList<>(), item -> { }).getItemCount());
    }

    @Test
    public void detailShowsTheSessionAndReloadsItsBannerAfterResume() throws Exception {
        TestScheduler clock = new TestScheduler();
        // All computation-scheduler work runs on clock, so time moves only when the test advances
        // it; the finally block resets RxJava so later tests get the normal schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            showSessionAndReloadBanner(clock);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private void showSessionAndReloadBanner(TestScheduler clock) throws Exception {
        Intent intent = new Intent(context, HistoryDetailActivity.class).putExtra(HistoryDetailActivity.KEY_SESSION, "s1");
        ActivityController<HistoryDetailActivity> controller = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup();
        HistoryDetailActivity detail = controller.get();
        AdView banner = detail.findViewById(R.id.banner);
        com.dortezo.chatview.ChatView chat = detail.findViewById(R.id.layout_chatview);
        await(() -> {
            idle();
            return chat.getList().size() == 2;
        });
        assertEquals(View.VISIBLE, banner.getVisibility());
        ChatMessage question = chat.getList().get(0);
        ChatMessage answer = chat.getList().get(1);
        assertEquals("first question", question.text);
        // The user message has type 1 and the prefs icon URI, while the bot message has type 2 and
        // a fixed icon URL.
        assertEquals(1, question.type);
        assertEquals("content://me", question.iconUri);
        // time is the stored unixtime in seconds, unchanged.
        assertEquals(1_600_000_000L, question.time);
        assertEquals("first answer", answer.text);
        assertEquals(2, answer.type);
        assertEquals("https://avatar.example/bot-icon.png", answer.iconUri);

        int loads = MobileAds.getLoadCount();
        // No load at 19 s and one at 20 s, so the reload is scheduled 20 s after it starts.
        clock.advanceTimeBy(19, TimeUnit.SECONDS);
        idle();
        assertEquals(loads, MobileAds.getLoadCount());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(loads + 1, MobileAds.getLoadCount());
        // a pause cancels the pending reload
        controller.pause().resume().pause();
        // After pause, resume, pause, 21 s pass with no load, so the timer started by that resume
        // is cancelled too.
        clock.advanceTimeBy(21, TimeUnit.SECONDS);
        idle();
        assertEquals(loads + 1, MobileAds.getLoadCount());
    }

    @Test
    public void everyFourthDetailViewLoadsAnInterstitial() {
        int[] loads = new int[4];
        for (int view = 0; view < 4; view++) {
            int before = MobileAds.getLoadCount();
            // This intent has no session extra, so the chat list stays empty.
            HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class).setup().get();
            idle();
            loads[view] = MobileAds.getLoadCount() - before;
            com.dortezo.chatview.ChatView chat = detail.findViewById(R.id.layout_chatview);
            assertTrue(chat.getList().isEmpty());
        }
        // Each detail view adds one load, and the fourth adds a second; the count carries over
        // between separate activity instances.
        assertEquals("[1, 1, 1, 2]", java.util.Arrays.toString(loads));
    }
}
