/*
 * Load callback for the second interstitial ad, stored in MainActivity.cropInterstitialAd rather
 * than interstitialAd. A failed load is reported to Firebase Crashlytics with its message, and the
 * field is cleared to null, so no ad from an earlier load remains.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dortezo.chatviewapp.MainActivity;

public class SecondaryInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public SecondaryInterstitialLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .recordException(new Throwable(loadAdError.getMessage()));
        activity.cropInterstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.cropInterstitialAd = ad;
    }
}
