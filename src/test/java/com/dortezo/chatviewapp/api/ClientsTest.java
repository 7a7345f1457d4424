/*
 * Exercises the chatbot, app-config, geo and translation clients against a local ApiServer whose
 * url() is put into the "api.host" system property before each test and cleared after it. Clients
 * that deliver on the main looper are read through deliveredOnMain, which idles the Robolectric
 * main looper inside a polling loop until a value or error arrives, while Single variants are read
 * with blockingGet. lastRequest searches the server's recorded requests to check which parameters
 * a client sent. AppConf's shared config is set to null around every test, so its getters give
 * their defaults unless a test sets or fetches a config.
 */
package com.dortezo.chatviewapp.api;

import static com.dortezo.chatviewapp.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.api.common.HttpClient;
import com.dortezo.chatviewapp.api.translate.TranslateCacheClient;
import com.dortezo.chatviewapp.geo.AppConf;
import com.dortezo.chatviewapp.geo.GeoUtils;
import com.dortezo.chatviewapp.model.AppConfEntity;
import com.dortezo.chatviewapp.model.DialogueReplyEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import listeners.GeoInfoHandler;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Runs tasks already queued on the main looper before this test sets up its own server and
        // property.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The server is started before its url() is read, and that url() goes into api.host, which
        // the clients under test then send to.
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.url());
        // A null config makes AppConf's getters fall back to their defaults (20, 9, 8 and false,
        // as asserted below).
        AppConf.INSTANCE.setAppConf(null);
    }

    @After
    public void tearDown() {
        // Stops the server and clears the property and the config, so the next test starts without
        // this test's state.
        server.stop();
        System.clearProperty("api.host");
        AppConf.INSTANCE.setAppConf(null);
    }

    /** Waits for a Single that delivers on the main looper. */
    private static <T> TestObserver<T> deliveredOnMain(Single<T> single) throws Exception {
        // test() subscribes at once, but the value is delivered on Robolectric's paused main
        // looper, so each poll must idle it or the result never arrives.
        TestObserver<T> observer = single.test();
        await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // A value or an error ends the wait, so failure tests can assert on the error instead
            // of timing out.
            return observer.valueCount() + observer.errorCount() > 0;
        });
        return observer;
    }

    private static <T> T onMain(Single<T> single) throws Exception {
        return deliveredOnMain(single).assertNoErrors().values().get(0);
    }

    private Map<String, String> lastRequest(String path) {
        Map<String, String> found = null;
        // Walks every recorded request and keeps the last match, so after several calls to one
        // path the newest parameters win; if the path was never hit the result is null.
        for (Map.Entry<String, Map<String, String>> request : server.requests) {
            if (request.getKey().equals(path)) found = request.getValue();
        }
        return found;
    }

    @Test
    public void chatbotClientsReturnTheirServersReplies() throws Exception {
        assertEquals("You said: hello", BrainshopChatbotClient.getReplySingle("hello").blockingGet());
        // The expected reply drops the trailing question mark of the input "how are you?".
        assertEquals("You ask: how are you. Good question!", onMain(BrainshopChatbotClient.getReply("how are you?")));
        assertEquals("You said: hi", ForwardChatbotClient.getReplySingle("hi").blockingGet());
        assertEquals("You said: bye", onMain(ForwardChatbotClient.getReply("bye")));
        assertEquals("You said: konnichiwa", onMain(UserLocalChatbotClient.getReply("konnichiwa")));
        Map<String, String> userLocal = lastRequest("/api/chat");
        // The user-local request carries the same value as user_name and as user_id.
        assertEquals(userLocal.get("user_name"), userLocal.get("user_id"));

        // The expected replies below have the same "You said:" form as the other clients' replies,
        // even though the base URL names another host.
        DialogueService dialogue = ApiClientGenerator.generate(DialogueService.class, HttpClient.getInstance(), "https://api.smalltalk.example/");
        DialogueReplyEntity reply = dialogue.getReply("nice weather", "my-key").blockingGet();
        assertEquals(0, reply.getStatus());
        assertEquals("You said: nice weather", reply.getResults().get(0).getReply());
        // An empty key gives status 1000 instead of 0.
        assertEquals(1000, dialogue.getReply("nice weather", "").blockingGet().getStatus());
    }

    @Test
    public void userLocalFailureStatusFailsTheSingle() throws Exception {
        // A blank message comes back as a failure status, which the client turns into an error
        // with message "empty message" instead of a value.
        deliveredOnMain(UserLocalChatbotClient.getReply(" ")).assertErrorMessage("empty message");
    }

    @Test
    public void brainshopUsesRemoteCredentialsOnceConfigured() {
        BrainshopChatbotClient.getReplySingle("one").blockingGet();
        // With no config set, the request carries the built-in key; once BsInfo is set, both key
        // and bid come from it.
        assertEquals("YOUR_BRAINSHOP_API_KEY", lastRequest("/get").get("key"));
        AppConf.INSTANCE.setAppConf(new AppConfEntity(0, new AppConfEntity.AdInfo(1, 2, 3),
                new AppConfEntity.BsInfo("remote-bid", "remote-token"), null));
        BrainshopChatbotClient.getReplySingle("two").blockingGet();
        assertEquals("remote-token", lastRequest("/get").get("key"));
        assertEquals("remote-bid", lastRequest("/get").get("bid"));
    }

    @Test
    public void geoLookupThenConfigFetchForThatCountry() throws Exception {
        assertEquals(20, AppConf.getReward());
        assertEquals(9, AppConf.getinterstitial());
        assertEquals(8, AppConf.getBanner());
        assertFalse(AppConf.isShowCount());

        // GeoUtils.get starts the lookup without blocking; the await polls until the config fetch
        // that follows it has stored an AppConf.
        GeoUtils.INSTANCE.get(GeoInfoHandler.instance);
        await(() -> AppConf.INSTANCE.getAppConf() != null);
        assertEquals("JP", GeoUtils.INSTANCE.getInfo().getCountryCode());
        // The geo lookup's country code is sent as country_code to /app/conf, and the returned
        // config moves reward from 20 to 30, interstitial from 9 to 5, banner from 8 to 10, and
        // turns showCount on.
        assertEquals("JP", lastRequest("/app/conf").get("country_code"));
        assertEquals(30, AppConf.getReward());
        assertEquals(5, AppConf.getinterstitial());
        assertEquals(10, AppConf.getBanner());
        assertTrue(AppConf.isShowCount());
    }

    @Test
    public void failedConfigFetchKeepsTheDefaults() throws Exception {
        // With the server stopped the fetch fails; a rise in Crashlytics' recorded exception count
        // is the sign that the failure was handled.
        server.stop();
        int before = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().getRecordedExceptions().size();
        AppConf.fetch(null);
        await(() -> com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().getRecordedExceptions().size() > before);
        assertNull(AppConf.INSTANCE.getAppConf());
        assertEquals(20, AppConf.getReward());
    }

    @Test
    public void translationIsCachedPerTextAndLanguages() {
        // The nanoTime suffix makes the text unique, so a cache entry left by an earlier run
        // cannot answer the first call.
        String text = "good morning " + System.nanoTime();
        String first = TranslateCacheClient.INSTANCE.translateFromTo(text, "en", "ja").blockingGet()
                .getData().getTranslations().get(0).getTranslatedText();
        // The server marks the target language and reverses the word order, so "good morning N"
        // comes back as "[ja] N morning good".
        assertTrue(first, first.startsWith("[ja] ") && first.endsWith(" morning good"));
        String second = TranslateCacheClient.INSTANCE.translateFromTo(text, "en", "ja").blockingGet()
                .getData().getTranslations().get(0).getTranslatedText();
        assertEquals(first, second);
        assertTrue(TranslateCacheClient.INSTANCE.translateFromTo(text, "en", "fr").blockingGet()
                .getData().getTranslations().get(0).getTranslatedText().startsWith("[fr] "));
        // Three calls make two requests: the repeated en→ja call is answered from the cache, and
        // en→fr is a different language pair, so it goes to the server.
        long hits = server.requests.stream().filter(r -> r.getKey().equals("/language/translate/v2")).count();
        assertEquals(2, hits);
    }
}
