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
 * A video ad of one spot: loadAd requests and caches it through the loader b gives, LoadCallback
 * hands the outcome to the listener i, and showAd opens it. The video activity reports back
 * through m: shown, then completed, which ends in f(true).
 */
public abstract class BaseVideoAd<T extends VideoAd, L extends VideoAdListener> {
    public final Context context;
    public int a;
    public String b_4;
    /** How many loads of this ad have failed. */
    public int c;
    public String d = "";
    public String e = "";
    public AdCacheLoader f;
    public T g;
    public L i;
    public ResultReceiver m;

    public BaseVideoAd(Context context, int spotId, String apiKey) {
        this.context = context;
        this.a = spotId;
        this.b_4 = apiKey;
        this.m = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == VideoPlayerActivity.RESULT_SHOWN) {
                    if (i != null) i.onShown(BaseVideoAd.this);
                } else if (resultCode == VideoPlayerActivity.RESULT_COMPLETED) {
                    f(true);
                }
            }
        };
    }

    public abstract Intent a(Activity activity);

    public abstract AdCacheLoader b(Context context);

    /** A failed load: counted and told to the listener. */
    public void c(int errorCode) {
        c++;
        if (i != null) i.onFailedToLoad(this, errorCode);
    }

    public void e(Activity activity) {
        activity.startActivity(a(activity));
    }

    /** The video has ended: the listener is told, and the ad's cache is released. */
    public void f(boolean finished) {
        if (i != null) i.onClosed(this);
        if (g != null && g.cacheDirectory != null && f != null) {
            f.cacheManager.release(g.cacheDirectory);
        }
    }

    public abstract Promise<T> g();

    public void h(T ad) {
        g = ad;
    }

    /** Requests and caches the ad; the listener hears of it on the main thread. */
    public void loadAd() {
        f = b(context);
        Handler main = new Handler(Looper.getMainLooper());
        LoadCallback loaded = new LoadCallback(this, 0);
        LoadCallback failed = new LoadCallback(this, 1);
        g().subscribe(value -> main.post(() -> loaded.accept(value)), error -> main.post(() -> failed.accept(error)));
    }

    public void showAd(Activity activity) {
        e(activity);
    }
}
