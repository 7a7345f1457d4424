package listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dortezo.chatviewapp.AppOpenManager;

/**
 * Callback of a shown app-open ad: once dismissed the ad is dropped and the next one is loaded; a
 * failure to show is reported.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.setAppOpenAd(null);
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        FirebaseCrashlytics.getInstance().recordException(new Throwable(adError.getMessage()));
    }
}
