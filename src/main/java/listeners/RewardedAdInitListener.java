/*
 * Once the ads SDK reports initialization complete, this listener starts loading a rewarded
 * interstitial for the activity. It uses the unit id from the admob_unitid_reward2 string resource
 * and a default AdRequest. The result goes to a RewardedAdLoadCallback bound to the same activity,
 * and the status is not checked before loading.
 */
package listeners;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.R;

public class RewardedAdInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public RewardedAdInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        MainActivity it = this.activity;
        int i = MainActivity.ZERO_CODE;
        RewardedInterstitialAd.load(it, it.getString(R.string.admob_unitid_reward2), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback(it));
    }
}
