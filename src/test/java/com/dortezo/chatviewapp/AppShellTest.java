/*
 * Tests the app-wide wiring that MyApplication sets up when Robolectric creates it for each test:
 * remote config, the notification channel, zone data, the user id taken from the messaging token,
 * and the app-open ad manager. The analytics, crashlytics, messaging and ads classes used here
 * keep what the app logged, recorded or showed, and the tests read that back through their
 * accessors. Where such a list persists, a test takes its size first so that it checks only new
 * entries. Work finished via the main looper is flushed with idle(), and background() also
 * advances the clock for delayed tasks.
 */
package com.dortezo.chatviewapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.time.Duration;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Runs every main-looper task that is due at the current clock time; tasks posted with a delay
     * stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartSetsUpServicesAndUserId() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // 900 s, that is 15 minutes between fetches.
        assertEquals(900L, FirebaseRemoteConfig.getInstance().getConfigSettings().getMinimumFetchIntervalInSeconds());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the id read from this string resource, while its shown name
        // is notification.
        NotificationChannel channel = manager.getNotificationChannel(app.getString(R.string.fcm_notification_channel_name));
        assertEquals("notification", channel.getName().toString());
        assertNotNull(app.appOpenManager);
        // ThreeTen reads its zone rules from the assets
        assertEquals("+09:00", ZoneId.of("Asia/Tokyo").getRules().getOffset(LocalDateTime.of(2020, 1, 1, 0, 0)).getId());

        // The token request completes on the main looper. Once it has run, the token is cached as
        // userId and the id source returns it.
        idle();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, app.userId);
        assertEquals(token, app.getUserIdSource().blockingGet());
    }

    @Test
    public void userIdSourceFetchesTheTokenWhenNoneIsCached() {
        MyApplication app = MyApplication.getInstance();
        idle();
        // Clearing the cache forces the source to request the token again. Nothing is emitted
        // until the looper runs that request, after which the value is emitted and cached.
        app.userId = null;
        TestObserver<String> observer = app.getUserIdSource().test();
        observer.assertNoValues();
        idle();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        observer.assertValue(token);
        assertEquals(token, app.userId);
    }

    @Test
    public void newTokenLogsTheCommonEvent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        int before = events.size();
        // deliverToken returns the messaging service it handed the token to, which must be
        // MyFirebaseMessagingService. The delivery logs exactly one common event with on_new_token
        // set to 0.
        assertTrue(TestSupport.deliverToken(app, "new-token") instanceof MyFirebaseMessagingService);
        assertEquals(before + 1, events.size());
        Pair<String, Bundle> event = events.get(before);
        assertEquals("common", event.first);
        assertEquals("0", event.second.getString("on_new_token"));
    }

    @Test
    public void appOpenAdLoadsOnForegroundAndShowsOnTheNext() {
        // Runs the startup initializers before any activity starts, as the app's manifest provider
        // would.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dortezo.chatviewapp.androidx-startup");
        AppOpenManager manager = MyApplication.getInstance().appOpenManager;

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        idle();
        // The first foreground only loads the ad: it is held but not shown.
        AppOpenAd ad = manager.getAppOpenAd();
        assertNotNull(ad);
        assertNull(ad.getShownOn());
        background(first);

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Coming back to the foreground after a background shows the held ad on the new activity.
        assertSame(second.get(), ad.getShownOn());
        background(second);

        // a pending skip skips exactly one show
        manager.skipNextShow = true;
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        // The skipped foreground leaves the ad last shown on the second activity and clears the
        // flag, so the fourth foreground shows it again.
        assertSame(second.get(), ad.getShownOn());
        assertFalse(manager.skipNextShow);
        background(third);
        ActivityController<Activity> fourth = Robolectric.buildActivity(Activity.class).setup();
        assertSame(fourth.get(), ad.getShownOn());

        // dismissal drops the ad and loads the next one
        ad.dismiss();
        // Dismissal clears the held ad at once. The replacement load finishes only after the
        // looper runs, and it is a new instance.
        assertNull(manager.getAppOpenAd());
        idle();
        assertNotNull(manager.getAppOpenAd());
        assertNotSame(ad, manager.getAppOpenAd());
    }

    @Test
    public void failedAppOpenLoadIsReportedAndKeepsNothing() {
        AppOpenManager manager = MyApplication.getInstance().appOpenManager;
        List<Throwable> reported = FirebaseCrashlytics.getInstance().getRecordedExceptions();
        int before = reported.size();
        // Makes the next ad load fail with this message. The failure must be recorded to
        // Crashlytics once and leave no ad held.
        MobileAds.failNextLoad("no fill");
        manager.loadAd();
        idle();
        assertNull(manager.getAppOpenAd());
        assertEquals(before + 1, reported.size());
        assertEquals("no fill", reported.get(before).getMessage());
    }

    @Test
    public void expiredAppOpenAdIsNotAvailable() {
        AppOpenManager manager = MyApplication.getInstance().appOpenManager;
        manager.loadAd();
        idle();
        assertTrue(manager.isAdAvailable());
        // Backdating the load time by five hours puts the held ad past its validity, so it no
        // longer counts as available.
        manager.setLoadTime(System.currentTimeMillis() - Duration.ofHours(5).toMillis());
        assertFalse(manager.isAdAvailable());
    }

    /**
     * Pauses and stops the activity, then advances the looper clock by one second. This lets tasks
     * posted with a short delay on stop run before the next activity starts.
     */
    private static void background(ActivityController<Activity> controller) {
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
