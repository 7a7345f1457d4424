/*
 * One class acts as ChatView's image-pick listener and as an RxJava consumer whose branch is fixed
 * by the kind given at construction. Kind 1 takes a string result and runs message counting and ad
 * pacing, kind 2 reports a Throwable, and kind 3 reacts to a list. Any other kind, such as the 4
 * that TranslateSendHandler passes, posts a reply into the chat. All branches work on fields of
 * the same MainActivity, and kind 1 also uses the prefs_db shared preferences.
 */
package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import chat.ChatMessage;

import com.google.android.gms.ads.AdRequest;
import com.dortezo.chatview.ChatView;
import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.geo.AppConf;

import java.util.List;

import app.prefs.PrefsHelper;

public final class MainActivityEventHandler implements ChatView.ImagePickListener, io.reactivex.functions.Consumer {
    public final int kind;

    public final MainActivity activity;

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 1:
            {
                MainActivity this_ = activity;
                String translated = (String) result;
                int i = MainActivity.ZERO_CODE;
                // When the count goes from 0 to 1, the current time in epoch seconds is saved
                // under prefs_key_msg_reset_time.
                int cnt = PrefsHelper.getMessageCount() + 1;
                PrefsHelper.setMessageCount(cnt);

                if (cnt == 1) {
                    long time = System.currentTimeMillis() / 1000L;

                    SharedPreferences p = MyApplication.getContext().getSharedPreferences("prefs_db", Context.MODE_PRIVATE);
                    p.edit().putLong("prefs_key_msg_reset_time", time).apply();
                }

                // At or above the AppConf.getReward() threshold, a loaded rewarded interstitial is
                // shown, with the activity passed as both host and reward listener. Without one,
                // an interstitial is shown instead and the count is halved by integer division,
                // e.g. 31 becomes 15, before updateSendState runs.
                if (cnt >= AppConf.getReward()) {
                    if (this_.rewardedInterstitialAd != null) {
                        this_.rewardedInterstitialAd.show(this_, this_);
                    } else {
                        this_.showInterstitialAd();
                        PrefsHelper.setMessageCount(PrefsHelper.getMessageCount() / 2);
                        this_.updateSendState();
                    }
                }
                this_.updateRemainCount();

                SharedPreferences p2 = MyApplication.getContext().getSharedPreferences("prefs_db", Context.MODE_PRIVATE);
                // The lifetime total in prefs_key_msg_total_cnt is kept apart from the halvable
                // count above and grows by one on each kind-1 result.
                long count = p2.getLong("prefs_key_msg_total_cnt", 0L) + 1L;
                SharedPreferences p3 = MyApplication.getContext().getSharedPreferences("prefs_db", Context.MODE_PRIVATE);
                p3.edit().putLong("prefs_key_msg_total_cnt", count).apply();

                // Past 70 messages, the banner shows for a few messages out of every 20
                long mod = count % 20L;
                // Example: at count 81 (mod 1) the banner becomes visible and a new ad is
                // requested. At 80, 82 and 83 it only becomes visible, and at 84, or any count up
                // to 70, it is hidden.
                if (count > 70L && 0L <= mod && mod <= 3L) {
                    boolean isFirstLayout = mod == 1L;
                    this_.adView.setVisibility(View.VISIBLE);
                    if (isFirstLayout) {
                        this_.adView.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    this_.adView.setVisibility(View.GONE);
                }
                return;
            }
            case 2:
            {
                Activity this_ = activity;
                Throwable e = (Throwable) result;
                int i = MainActivity.ZERO_CODE;

                // The Throwable goes to Crashlytics, and the user sees only a generic long toast;
                // nothing is retried.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                Toast.makeText(this_.getApplicationContext(), "error", Toast.LENGTH_LONG).show();
                return;
            }
            case 3:
            {
                MainActivity this_ = activity;
                List duplicates = (List) result;
                int i = MainActivity.ZERO_CODE;

                // An empty list leaves the button as it is, since this branch never hides it.
                if (!duplicates.isEmpty()) {
                    this_.fab.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
            {
                MainActivity this_ = activity;
                String reply = (String) result;
                // The reply gets the activity's icon and status 2 before it is added, then it is
                // spoken aloud.
                ChatMessage message = this_.chatView.buildMessage(reply, this_.getIconImageUri());
                message.status = 2;
                this_.chatView.addMessage(message);

                this_.speakMessage(reply);
                this_.sendCount++;
                // Interstitial pacing example: with sendCount reaching 200 against a sendLimit of
                // 200, the limit moves to 400 and one interstitial shows.
                if (this_.sendCount >= this_.sendLimit) {
                    this_.sendLimit = this_.sendCount + 200;
                    this_.showInterstitialAd();
                }
                return;
            }
        }
    }

    @Override
    public void pickImage(int which) {
        MainActivity this_ = activity;
        // The slot is stored on the activity before the gallery opens, and the picked image
        // returns through the activity's result handling under request code 34962.
        this_.iconPickTarget = which;

        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        this_.startActivityForResult(galleryIntent, 34962);
        // skipNextShow on the application-wide appOpenManager is raised only after the picker has
        // been launched.
        MyApplication.instance.appOpenManager.skipNextShow = true;
    }

    /**
     * kind is not validated, so any value other than 1, 2 or 3 selects the default reply branch.
     */
    public MainActivityEventHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
