/*
 * Ads SDK initialization-complete listener bound to the MainActivity given at construction. When
 * called, it only reads the activity and MainActivity.ZERO_CODE into locals. It does not inspect
 * the status and requests no ad.
 */
package listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dortezo.chatviewapp.MainActivity;

public class AdsInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public AdsInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        MainActivity it = this.activity;
        int i = MainActivity.ZERO_CODE;
    }
}
