/*
 * Application-level listener for the ads SDK initialization callback, shared through the static
 * instance. On completion it only reads MyApplication.instance into a local, and the
 * InitializationStatus argument is not examined.
 */
package listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dortezo.chatviewapp.MyApplication;

public final class MyApplicationAdsInitListener implements OnInitializationCompleteListener {
    public static final MyApplicationAdsInitListener instance = new MyApplicationAdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        MyApplication application = MyApplication.instance;
    }

    public MyApplicationAdsInitListener() {
    }
}
