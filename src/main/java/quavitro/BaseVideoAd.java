package quavitro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import net.nend.android.internal.ui.activities.video.VideoPlayerActivity;
import net.nend.android.model.VideoAd;

import app.ad.video.AdCacheLoader;
import promise.Promise;

/**
 * A video ad of one spot: loadAd requests and caches it through the loader createLoader gives,
 * LoadCallback hands the outcome to the listener, and showAd opens it. The video activity reports
 * back through resultReceiver: shown, then completed, which ends in onFinished(true).
 */
public abstract class BaseVideoAd<T extends VideoAd, L extends VideoAdListener> {
    public final Context context;
    public int spotId;
    public String apiKey;
    /** How many loads of this ad have failed. */
    public int failedLoadCount;
    public String adTag = "";
    public String adKW = "";
    public AdCacheLoader loader;
    public T videoAd;
    public L listener;
    public ResultReceiver resultReceiver;

    public BaseVideoAd(Context context, int spotId, String apiKey) {
        this.context = context;
        this.spotId = spotId;
        this.apiKey = apiKey;
        this.resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == VideoPlayerActivity.RESULT_SHOWN) {
                    if (listener != null) listener.onShown(BaseVideoAd.this);
                } else if (resultCode == VideoPlayerActivity.RESULT_COMPLETED) {
                    onFinished(true);
                }
            }
        };
    }

    public abstract Intent createIntent(Activity activity);

    public abstract AdCacheLoader createLoader(Context context);

    /** A failed load: counted and told to the listener. */
    public void onLoadFailed(int errorCode) {
        failedLoadCount++;
        if (listener != null) listener.onFailedToLoad(this, errorCode);
    }

    public void showAd(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    /** The video has ended: the listener is told, and the ad's cache is released. */
    public void onFinished(boolean finished) {
        if (listener != null) listener.onClosed(this);
        if (videoAd != null && videoAd.cacheDirectory != null && loader != null) {
            loader.cacheManager.release(videoAd.cacheDirectory);
        }
    }

    public abstract Promise<T> requestAd();

    public void setVideoAd(T ad) {
        videoAd = ad;
    }

    /** Requests and caches the ad; the listener hears of it on the main thread. */
    public void loadAd() {
        loader = createLoader(context);
        Handler main = new Handler(Looper.getMainLooper());
        LoadCallback loaded = new LoadCallback(this, 0);
        LoadCallback failed = new LoadCallback(this, 1);
        requestAd().subscribe(value -> main.post(() -> loaded.accept(value)), error -> main.post(() -> failed.accept(error)));
    }
}
