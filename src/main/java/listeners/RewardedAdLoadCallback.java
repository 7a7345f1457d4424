/*
 * Receives the rewarded interstitial load result. On success, the ad goes into
 * MainActivity.rewardedInterstitialAd, where MainActivityEventHandler shows it once the message
 * count reaches the reward threshold, and a RewardedFullScreenCallback is attached for show
 * failures. On failure, only a Crashlytics report is made, so any ad stored earlier stays in
 * place.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.dortezo.chatviewapp.MainActivity;

public class RewardedAdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final MainActivity activity;

    public RewardedAdLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .recordException(new Throwable(loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        activity.rewardedInterstitialAd = rewardedInterstitialAd;
        rewardedInterstitialAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
    }
}
