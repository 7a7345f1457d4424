package net.nend.android.video;

import android.content.Context;

import browser.UrlOpener;
import util.TaskExecutor;

/**
 * TaskExecutor's callback for a native video ad's information click: it opens the ad's
 * information page.
 */
public final class InformationClickCallback implements TaskExecutor.Callback {
    private final NativeVideoAd ad;
    private final Context context;

    public InformationClickCallback(NativeVideoAd ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onResult(Object taskContext) {
        Context target = taskContext instanceof Context ? (Context) taskContext : context;
        if (ad.nativeAd != null) {
            UrlOpener.open(target, ad.nativeAd.informationUrl);
        }
    }
}
