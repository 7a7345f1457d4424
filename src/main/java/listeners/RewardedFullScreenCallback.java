/*
 * Full-screen callback for the rewarded interstitial, reaching the activity through the owning
 * RewardedAdLoadCallback. When the ad cannot be shown, it reports the error to Crashlytics and
 * then takes the same fallback as MainActivityEventHandler: it shows an interstitial, halves the
 * stored message count (e.g. 7 becomes 3) and refreshes the send state.
 */
package listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dortezo.chatviewapp.MainActivity;

import app.prefs.PrefsHelper;

public class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedAdLoadCallback owner;

    public RewardedFullScreenCallback(RewardedAdLoadCallback rewardedAdLoadCallback) {
        this.owner = rewardedAdLoadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .recordException(new Throwable(adError.getMessage()));
        MainActivity it = owner.activity;
        int i = MainActivity.ZERO_CODE;
        it.showInterstitialAd();
        PrefsHelper.setMessageCount(PrefsHelper.getMessageCount() / 2);
        it.updateSendState();
    }
}
