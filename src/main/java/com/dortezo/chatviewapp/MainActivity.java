/*
 * Runs the chat screen. onCreate binds the views, connects them to listener objects, starts the ad
 * SDK, begins two interstitial loads and a geo lookup, and reads the stored chat log on an io
 * thread. send builds the user's message, then chains an optional translation, the bot request and
 * the reply handlers. Those handlers read and change the public fields (ads, counters, views), so
 * these fields are shared state. Every subscription goes into one CompositeDisposable, which
 * onDestroy clears.
 */
package com.dortezo.chatviewapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dortezo.chatview.ChatView;
import com.dortezo.chatviewapp.api.BrainshopChatbotClient;
import com.dortezo.chatviewapp.api.logging.LoggingClient;
import com.dortezo.chatviewapp.api.logging.MyLogUtils;
import com.dortezo.chatviewapp.api.translate.TranslateCacheClient;
import com.dortezo.chatviewapp.geo.AppConf;
import com.dortezo.chatviewapp.geo.GeoUtils;
import com.dortezo.chatviewapp.history.HistoryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RewardItem;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.Locale;

import app.prefs.PrefsHelper;
import base.BaseActivity;
import chat.ChatMessage;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import listeners.AdsInitListener;
import listeners.DismissDialogListener;
import listeners.EnglishModeListener;
import listeners.GeoInfoHandler;
import listeners.MainActivityEventHandler;
import listeners.OpenTalkApiLinkListener;
import listeners.PrimaryInterstitialLoadCallback;
import listeners.RewardedAdInitListener;
import listeners.RewardedAdLoadCallback;
import listeners.SecondaryInterstitialLoadCallback;
import listeners.SendOnEnterListener;
import listeners.TranslateSendHandler;
import speech.SpeechController;

/**
 * The chat screen: the user's messages go to the bot (translated when the chat language differs
 * from the bot's) and its replies are shown and spoken. The listeners in listeners/ do the work.
 */
public class MainActivity extends BaseActivity implements OnUserEarnedRewardListener {
    public static final int ZERO_CODE = 0;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    public static final int REQUEST_PICK_IMAGE = 34962;
    /**
     * The bot's icon when no icon has been stored in preferences.
     */
    private static final String BOT_ICON = "https://avatar.example/bot-icon.png";

    public EditText editText;
    public Button sendButton;
    public ChatView chatView;
    public View fab;
    public AdView adView;
    private TextView remainCount;
    public SpeechController speechController;

    /**
     * showInterstitialAd shows this ad once, sets the field to null and starts the next load, so a
     * null value means no ad is ready.
     */
    public InterstitialAd interstitialAd;
    /**
     * Shown after every successful image pick; onActivityResult does not clear it.
     */
    public InterstitialAd cropInterstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;

    public int sendCount;
    public int sendLimit;
    /**
     * Counts the sends of this activity instance; send increments it before logging, so the first
     * message is logged as 1.
     */
    public long messageCount;
    /**
     * 1 means the picked image becomes the user's icon; any other value means the bot's icon.
     */
    public int iconPickTarget;

    /**
     * Cleared in onDestroy, which disposes the chains that are still running so they cannot
     * deliver to a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        editText = findViewById(R.id.edit_text);
        sendButton = findViewById(R.id.send_button);
        chatView = findViewById(R.id.chat_view);
        fab = findViewById(R.id.fab);
        adView = findViewById(R.id.ad_view);
        remainCount = findViewById(R.id.remain_count);
        speechController = new SpeechController(this);

        editText.setOnEditorActionListener(new SendOnEnterListener(this));
        sendButton.setOnClickListener(v -> send());
        Switch englishSwitch = findViewById(R.id.english_switch);
        englishSwitch.setOnCheckedChangeListener(new EnglishModeListener(this));
        // The listener is attached before the stored mode is applied, so if this call changes the
        // switch's state, the listener runs too.
        englishSwitch.setChecked(PrefsHelper.INSTANCE.isEnglishMode());
        // MainActivityEventHandler serves several roles, chosen by its second argument: 0 here, 1
        // to 3 below, 4 in TranslationErrorHandler.
        chatView.setImagePickListener(new MainActivityEventHandler(this, 0));
        fab.setOnClickListener(v -> startActivity(new Intent(this, HistoryActivity.class)));
        findViewById(R.id.credit_button).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.credit_message)
                .setPositiveButton(R.string.credit_open, new OpenTalkApiLinkListener(this))
                .setNegativeButton(R.string.credit_close, DismissDialogListener.instance)
                .show());

        MobileAds.initialize(this, new AdsInitListener(this));
        MobileAds.initialize(this, new RewardedAdInitListener(this));
        // Both loads use the same ad unit; only the callback differs.
        loadInterstitial(new PrimaryInterstitialLoadCallback(this));
        loadInterstitial(new SecondaryInterstitialLoadCallback(this));
        GeoUtils.INSTANCE.get(GeoInfoHandler.instance);
        // The database read runs on an io thread and reaches handler 3 on the main thread.
        addDisposable(Single.fromCallable(() -> MyLogUtils.INSTANCE.getList(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainActivityEventHandler(this, 3)));

        updateRemainCount();
    }

    /**
     * Shows the typed message, logs it, and sends it (translated first unless direct) to the bot;
     * TranslateSendHandler shows the reply at the message's index.
     */
    private void send() {
        String text = editText.getText().toString();
        // An empty field does nothing; text made only of spaces is still sent.
        if (text.isEmpty()) return;
        ChatMessage message = new ChatMessage();
        message.text = text;
        message.iconUri = getMyIconImageUri();
        message.name = "";
        // The time is in seconds, the same unit as the stored log rows.
        message.time = System.currentTimeMillis() / 1000;
        // Type 1 marks the user's own message; onActivityResult uses the same test when it changes
        // icons.
        message.type = 1;
        chatView.addMessage(message);
        // Read right after addMessage, so this is the position of the new message;
        // TranslateSendHandler places the reply using it.
        int index = chatView.getList().size() - 1;
        editText.setText("");
        // Read at the first send, so that a remote config fetched after onCreate counts.
        if (messageCount == 0) sendLimit = AppConf.getinterstitial();
        // This comes after the check above, so sendLimit is read only once, before the first
        // increment.
        messageCount++;
        LoggingClient.INSTANCE.send(false, text, messageCount);

        // For example, in English mode both languages are "en", so the text goes to the bot
        // unchanged. With a device set to "ja", the text is first translated from ja to en on an
        // io thread, and the result is observed on the main thread.
        Single<String> toBot = shouldUseDirectChat() ? Single.just(text)
                : TranslateCacheClient.INSTANCE.translateFromTo(text, getLocaleLanguage(), getTranslateLanguage())
                .map(listeners.TranslatedTextFunction.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Handler 1 sees the text bound for the bot before the bot request starts. An error from
        // the translation or from the bot request reaches handler 2.
        addDisposable(toBot.doOnSuccess(new MainActivityEventHandler(this, 1))
                .flatMap(msg -> BrainshopChatbotClient.getReplySingle((String) msg).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TranslateSendHandler(this, index), new MainActivityEventHandler(this, 2)));
    }

    /** The bot's language. */
    public String getTranslateLanguage() {
        return "en";
    }

    /** The chat's language: English in English mode, else the device's. */
    public String getLocaleLanguage() {
        return PrefsHelper.INSTANCE.isEnglishMode() ? "en" : Locale.getDefault().getLanguage();
    }

    public boolean shouldUseDirectChat() {
        // Picks the branch in send: when true, no translation is requested.
        return getLocaleLanguage().equals(getTranslateLanguage());
    }

    /**
     * Sending stays possible: at or above the reward count the next send leads to the rewarded ad,
     * or to the interstitial and the halved count (MainActivityEventHandler).
     */
    public void updateSendState() {
        sendButton.setEnabled(true);
    }

    public void updateRemainCount() {
        if (AppConf.isShowCount()) {
            // The remaining count is the reward minus the stored count, never below zero. For
            // example, a reward of 10 and a count of 12 shows 0.
            remainCount.setText(String.valueOf(Math.max(0, AppConf.getReward() - PrefsHelper.INSTANCE.getMessageCount())));
            remainCount.setVisibility(View.VISIBLE);
        } else {
            remainCount.setVisibility(View.GONE);
        }
    }

    /** Shows the interstitial when one is loaded, and loads the next. */
    public void showInterstitialAd() {
        // Does nothing when no ad is loaded; the reference is set to null so the same ad is not
        // shown twice.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
            loadInterstitial(new PrimaryInterstitialLoadCallback(this));
        }
    }

    private void loadInterstitial(InterstitialAdLoadCallback callback) {
        InterstitialAd.load(this, getString(R.string.admob_unitid_interstitial1), new AdRequest.Builder().build(), callback);
    }

    public void speakMessage(String message) {
        // Uses whichever speech currentSpeech points to when the call is made.
        speechController.currentSpeech.speak(message);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** The bot's icon. */
    public String getIconImageUri() {
        return PrefsHelper.INSTANCE.getPreferences().getString("prefs_key_icon_image_uri", BOT_ICON);
    }

    private String getMyIconImageUri() {
        // Gives an empty string when the user has picked no icon.
        return PrefsHelper.INSTANCE.getPreferences().getString("prefs_key_my_icon_image_uri", "");
    }

    /** A watched rewarded ad resets the message count and the next one is loaded. */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // A count of 0 makes the remaining count show the full reward again.
        PrefsHelper.INSTANCE.setMessageCount(0);
        updateRemainCount();
        rewardedInterstitialAd = null;
        RewardedInterstitialAd.load(this, getString(R.string.admob_unitid_reward2), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback(this));
    }

    /** The picked image becomes the user's (target 1) or the bot's icon. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        boolean mine = iconPickTarget == 1;
        PrefsHelper.INSTANCE.getPreferences().edit()
                .putString(mine ? "prefs_key_my_icon_image_uri" : "prefs_key_icon_image_uri", uri.toString())
                .apply();
        for (ChatMessage message : chatView.getList()) {
            // When mine is true, only type 1 messages get the new icon; otherwise only the other
            // messages do. For example, picking the bot icon leaves the user's messages unchanged.
            if ((message.type == 1) == mine) message.iconUri = uri.toString();
        }
        chatView.refresh();
        if (cropInterstitialAd != null) {
            cropInterstitialAd.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending replies from reaching the views or the speech engines
        // after they are shut down.
        disposables.clear();
        speechController.shutdown();
        super.onDestroy();
    }
}
