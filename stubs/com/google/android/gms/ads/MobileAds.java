// Stand-in for Google Mobile Ads' MobileAds: no ad service here. Initialisation completes on the
// main looper, and every ad load succeeds there with a blank ad unless a test called failNextLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static String nextLoadError;
    private static int loadCount;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    /** Stand-in's own call: the next ad load of any kind fails with this message. */
    public static synchronized void failNextLoad(String message) {
        nextLoadError = message;
    }

    /** Stand-in's own call: how many ad loads were started in this process. */
    public static synchronized int getLoadCount() {
        return loadCount;
    }

    /** Runs one load on the main looper: onLoaded, or onFailed with the pending failure. */
    public static void load(Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        String error;
        synchronized (MobileAds.class) {
            loadCount++;
            error = nextLoadError;
            nextLoadError = null;
        }
        post(error == null ? onLoaded : () -> onFailed.accept(new LoadAdError(3, error)));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
