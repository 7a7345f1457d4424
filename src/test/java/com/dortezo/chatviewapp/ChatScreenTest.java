/*
 * Drives MainActivity end to end against a local API server. The server records each request and
 * log entry and can be told to fail chosen paths. Every test starts from an empty database, a
 * fresh server published as api.host and a cleared AppConf, and teardown restores the default
 * locale and clears both again, so no test sees another's state. start() waits for the activity's
 * own config fetch. send() and awaitMessages() poll while running main-looper work, because
 * replies arrive off the main thread and reach the chat list only once that work runs.
 */
package com.dortezo.chatviewapp;

import static com.dortezo.chatviewapp.TestSupport.await;
import static com.dortezo.chatviewapp.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Switch;
import android.widget.TextView;

import com.dortezo.chatviewapp.api.logging.LoggingClient;
import com.dortezo.chatviewapp.api.logging.MyLog;
import com.dortezo.chatviewapp.api.logging.MyLogUtils;
import com.dortezo.chatviewapp.api.translate.TranslateCacheClient;
import com.dortezo.chatviewapp.geo.AppConf;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.prefs.PrefsHelper;
import chat.ChatMessage;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * A new server for each test, so its request, log and failing lists start empty.
     */
    private ApiServer server;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        // Saved because several tests change the default locale, which decides between the direct
        // and the translated chat.
        locale = Locale.getDefault();
        TestSupport.resetDatabase();
        idle();
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.url());
        // Clearing the config makes start() wait for the config this test's activity fetches,
        // instead of returning at once on a value left by an earlier test.
        AppConf.INSTANCE.setAppConf(null);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        server.stop();
        System.clearProperty("api.host");
        AppConf.INSTANCE.setAppConf(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the chat. The config that its own lookup fetches arrives after that (Japan: reward 30,
     * interstitial 5, count shown).
     */
    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // await polls the condition until it holds.
        await(() -> AppConf.INSTANCE.getAppConf() != null);
        return activity;
    }

    /** Types and sends a message, then waits until the chat holds the expected number of messages. */
    private static void send(MainActivity activity, String text, int expected) throws Exception {
        activity.editText.setText(text);
        activity.sendButton.performClick();
        awaitMessages(activity, expected);
    }

    private static void awaitMessages(MainActivity activity, int expected) throws Exception {
        // Each poll runs due main-looper work first, so replies posted there reach the list before
        // it is counted.
        await(() -> {
            idle();
            return activity.chatView.getList().size() == expected;
        });
    }

    private static String spoken(MainActivity activity) {
        // The last text that the current speech engine's TextToSpeech was asked to speak.
        return shadowOf(activity.speechController.currentSpeech.textToSpeech).getLastSpokenText();
    }

    @Test
    public void chatShowsSpeaksCountsAndLogsEachExchange() throws Exception {
        MainActivity activity = start();
        // Two entries: the user's message and the bot's reply. The user's message has type 1 and
        // is marked answered, and the reply has type 2 and is also spoken.
        send(activity, "hello", 2);
        List<ChatMessage> chat = activity.chatView.getList();
        assertEquals("hello", chat.get(0).text);
        assertEquals(1, chat.get(0).type);
        assertTrue(chat.get(0).answered);
        assertEquals("You said: hello", chat.get(1).text);
        assertEquals(2, chat.get(1).type);
        assertEquals("You said: hello", spoken(activity));
        // The stored message count rises by one for each exchange.
        assertEquals(1, PrefsHelper.getMessageCount());

        // the keyboard's Send action sends too
        activity.editText.setText("how are you?");
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        awaitMessages(activity, 4);
        assertEquals("You ask: how are you. Good question!", activity.chatView.getList().get(3).text);
        assertEquals(2, PrefsHelper.getMessageCount());
        // The input is cleared after sending.
        assertEquals("", activity.editText.getText().toString());

        // Two exchanges give four log entries, one for the user and one for the bot in each. They
        // reach the server and are also stored locally under the current session, with the bot's
        // entry last.
        await(() -> server.logs.size() == 4);
        assertEquals(4L, activity.messageCount);
        String session = LoggingClient.INSTANCE.getSession();
        // offMain runs the database query off the main thread and returns its result.
        List<MyLog> stored = offMain(() -> MyLogUtils.INSTANCE.getListBySession(activity, session));
        assertEquals(4, stored.size());
        assertTrue(stored.get(3).isBot());

        // an empty message is not sent
        int requests = server.requests.size();
        // With the list already at 4, this send returns at once. The sleep gives any stray reply
        // or request time to show up before both counts are compared.
        send(activity, "", 4);
        Thread.sleep(200);
        idle();
        assertEquals(4, activity.chatView.getList().size());
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void translatedChatTranslatesBothWaysAndLogsTheTranslation() throws Exception {
        Locale.setDefault(Locale.JAPAN);
        MainActivity activity = start();
        // A Japanese locale outside English mode uses the translated path, not direct chat.
        assertFalse(activity.shouldUseDirectChat());
        send(activity, "konnichiwa sekai", 2);
        Map<String, String> toBot = null;
        // Keeps the parameters of the last /get request, the one that carries the user's message
        // to the bot.
        for (Map.Entry<String, Map<String, String>> r : server.requests) if (r.getKey().equals("/get")) toBot = r.getValue();
        // The server's translation reverses the word order and tags the target language, so
        // konnichiwa sekai sent to English becomes [en] sekai konnichiwa. The reply comes back to
        // Japanese in the same way.
        assertEquals("[en] sekai konnichiwa", toBot.get("msg"));
        assertEquals("[ja] konnichiwa sekai [en] said: You", activity.chatView.getList().get(1).text);
        // The log entry with trans_to ja keeps the untranslated reply as message and the shown
        // text as trans_message.
        await(() -> server.logs.stream().anyMatch(f -> "ja".equals(f.get("trans_to"))));
        Map<String, String> log = server.logs.stream().filter(f -> "ja".equals(f.get("trans_to"))).findFirst().get();
        assertEquals("You said: [en] sekai konnichiwa", log.get("message"));
        assertEquals("[ja] konnichiwa sekai [en] said: You", log.get("trans_message"));
        assertEquals("en", log.get("trans_from"));
    }

    @Test
    public void failedTranslationOfTheReplyShowsItUntranslated() throws Exception {
        Locale.setDefault(Locale.JAPAN);
        MainActivity activity = start();
        // The nanoTime suffix makes the text unique, and translating it once beforehand fills the
        // translation cache. So the outgoing ja-to-en step still succeeds after the translate
        // endpoint starts failing below.
        String text = "ohayo " + System.nanoTime();
        TranslateCacheClient.INSTANCE.translateFromTo(text, "ja", "en").blockingGet();
        server.failing.add("/language/translate/v2");
        send(activity, text, 2);
        // Only the reply's translation fails, so the reply is shown as the bot sent it.
        assertTrue(activity.chatView.getList().get(1).text.startsWith("You said: [en] "));
    }

    @Test
    public void failedReplyShowsTheErrorToast() throws Exception {
        MainActivity activity = start();
        // A failing bot request shows the error toast and leaves only the user's message in the
        // chat.
        server.failing.add("/get");
        activity.editText.setText("anyone there?");
        activity.sendButton.performClick();
        await(() -> {
            idle();
            return "error".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(1, activity.chatView.getList().size());
    }

    @Test
    public void englishModeSwitchStoresModeHintAndSpeechLocale() throws Exception {
        Locale.setDefault(Locale.JAPAN);
        MainActivity activity = start();
        // In a Japanese locale, speech starts on the local-language engine.
        assertSame(activity.speechController.myLangSpeech, activity.speechController.currentSpeech);
        Switch english = activity.findViewById(R.id.english_switch);
        // Switching English mode on stores the mode, changes the hint, moves speech to the English
        // locale and engine, and turns on direct chat. Switching it off restores the hint and the
        // engine.
        english.performClick();
        assertTrue(PrefsHelper.isEnglishMode());
        assertEquals("Enter your message!", activity.editText.getHint().toString());
        assertEquals(Locale.ENGLISH, activity.speechController.locale);
        assertSame(activity.speechController.engSpeech, activity.speechController.currentSpeech);
        assertTrue(activity.shouldUseDirectChat());

        english.performClick();
        assertFalse(PrefsHelper.isEnglishMode());
        assertEquals(activity.getString(R.string.send_hint), activity.editText.getHint().toString());
        assertSame(activity.speechController.myLangSpeech, activity.speechController.currentSpeech);
    }

    @Test
    public void rewardCountShowsTheRewardedAdWhoseRewardResetsTheCount() throws Exception {
        // a returning user below the remote reward count, but above the built-in one
        PrefsHelper.setMessageCount(29);
        // With the config's reward count of 30, this send takes the count from 29 to 30 and shows
        // the rewarded ad. Its reward resets the count to 0, which leaves 30 − 0 = 30 shown as
        // remaining, with the button still enabled.
        MainActivity activity = start();
        assertNotNull(activity.rewardedInterstitialAd);
        assertTrue(activity.sendButton.isEnabled());
        send(activity, "one more", 2);
        assertEquals(0, PrefsHelper.getMessageCount());
        assertTrue(activity.sendButton.isEnabled());
        TextView remain = activity.findViewById(R.id.remain_count);
        assertEquals(View.VISIBLE, remain.getVisibility());
        assertEquals("30", remain.getText().toString());
    }

    @Test
    public void rewardCountWithoutRewardedAdShowsInterstitialAndHalvesTheCount() throws Exception {
        // a returning user already past the reward count can still send, and that send leads to the ad
        PrefsHelper.setMessageCount(31);
        MainActivity activity = start();
        // Without a rewarded ad the interstitial shows instead and the count is halved: 31 + 1 =
        // 32 becomes 16, which leaves 30 − 16 = 14 shown.
        activity.rewardedInterstitialAd = null;
        InterstitialAd interstitial = activity.interstitialAd;
        assertTrue(activity.sendButton.isEnabled());
        send(activity, "again", 2);
        assertSame(activity, interstitial.getShownOn());
        assertEquals(16, PrefsHelper.getMessageCount());
        assertTrue(activity.sendButton.isEnabled());
        assertEquals("14", ((TextView) activity.findViewById(R.id.remain_count)).getText().toString());
    }

    @Test
    public void interstitialAfterConfiguredRepliesThenEveryTwoHundred() throws Exception {
        MainActivity activity = start();
        // Starting from 3, two sends reach the config's interstitial count of 5. The first send
        // leaves the ad unshown, and the second shows it and moves the next limit to 5 + 200 =
        // 205.
        activity.sendCount = 3;
        InterstitialAd first = activity.interstitialAd;
        send(activity, "a", 2);
        assertNull(first.getShownOn());
        send(activity, "b", 4);
        assertSame(activity, first.getShownOn());
        assertEquals(205, activity.sendLimit);
    }

    @Test
    public void bannerShowsInItsWindowsAfterSeventyMessages() throws Exception {
        MainActivity activity = start();
        // The total is written straight to preferences before each send. From 70 the banner stays
        // gone, from 80 it shows, and from 83 it is gone again, so it is shown only within windows
        // of the total.
        PrefsHelper.getPreferences().edit().putLong("prefs_key_msg_total_cnt", 70).apply();
        send(activity, "a", 2);
        assertEquals(View.GONE, activity.adView.getVisibility());
        PrefsHelper.getPreferences().edit().putLong("prefs_key_msg_total_cnt", 80).apply();
        send(activity, "b", 4);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        PrefsHelper.getPreferences().edit().putLong("prefs_key_msg_total_cnt", 83).apply();
        send(activity, "c", 6);
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void tappingAnIconPicksTheUsersOrTheBotsIcon() throws Exception {
        MainActivity activity = start();
        send(activity, "hi", 2);
        // The chat view's first child holds one row per message.
        ViewGroup rows = (ViewGroup) activity.chatView.getChildAt(0);
        // the user's row ends with its icon, the bot's row starts with it
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // Tapping the icon starts the pick with request code 34962 and sets the app-open skip
        // flag, so coming back from the picker does not show the app-open ad.
        assertEquals(34962, forResult.requestCode);
        Intent pick = forResult.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(MyApplication.getInstance().appOpenManager.skipNextShow);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/me")));
        // The picked URI is stored as the user's icon and applied to the user's messages already
        // in the chat.
        assertEquals("content://media/me", PrefsHelper.getPreferences().getString("prefs_key_my_icon_image_uri", null));
        assertEquals("content://media/me", activity.chatView.getList().get(0).iconUri);

        ((ViewGroup) ((ViewGroup) activity.chatView.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // The bot's row is the second one, and its icon sits inside that row's first child.
        Intent pickBot = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pickBot, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/bot")));
        // The bot's icon is stored separately, and the user's stored icon stays unchanged.
        assertEquals("content://media/bot", activity.getIconImageUri());
        assertEquals("content://media/me", PrefsHelper.getPreferences().getString("prefs_key_my_icon_image_uri", null));
    }

    @Test
    public void creditDialogOpensTheTalkApiPageOrDismisses() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.credit_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the talk API page with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://a3rt.recruit-tech.co.jp/product/talkAPI/", view.getDataString());

        activity.findViewById(R.id.credit_button).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog: no activity is started.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(second.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
