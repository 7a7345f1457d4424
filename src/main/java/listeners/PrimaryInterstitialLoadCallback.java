/*
 * Load callback for an interstitial ad that stores the result in MainActivity.interstitialAd. On
 * failure, the error message is wrapped in a Throwable for Firebase Crashlytics and the field is
 * set to null, which drops any ad kept from an earlier load.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dortezo.chatviewapp.MainActivity;

public class PrimaryInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public PrimaryInterstitialLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .recordException(new Throwable(loadAdError.getMessage()));
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
