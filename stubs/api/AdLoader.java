// Stand-in for the video-ad SDK's ad loader: requests an ad from the ad server (the URL that
// createRequestBuilder builds) on the SDK's executor and parses the body with the downloadable.
package api;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.ad.video.AdCacheManager;
import promise.Promise;
import promise.PromiseLite;
import util.AdExecutor;
import util.Downloader;

public abstract class AdLoader {
    public final WeakReference<Context> contextReference;
    public final AdCacheManager cacheManager;
    public long requestTime;

    public AdLoader(Context context) {
        contextReference = new WeakReference<>(context);
        cacheManager = AdCacheManager.getInstance(context);
    }

    protected abstract AdRequest.Builder<?> createRequestBuilder(int format, String adId, String fileName);

    public <V> Promise<V> request(int format, String adId, String fileName, String extra,
                                  Downloader.Downloadable<V> downloadable) {
        AdRequest.Builder<?> builder = createRequestBuilder(format, adId, fileName);
        builder.extra = extra;
        String url = builder.build();
        requestTime = System.currentTimeMillis();
        return PromiseLite.create(AdExecutor.getInstance().getExecutor(),
                () -> downloadable.parse(Downloader.fetch(url, "GET", null)));
    }
}
