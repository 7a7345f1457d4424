/*
 * Records the API response time for a native video ad, then prepares its cache directory and
 * chains resource caching through NativeAdCacheFunction.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.NativeVideoAdData as NativeVideoAd
import promise.PromiseFunction
import tracking.EventRecorder
import util.FileUtils

/**
 * 動画URLのハッシュごとにキャッシュディレクトリを用意し、広告リソースをキャッシュする
 */
class NativeAdCacheStartFunction(
    private val bannerAdLoader: BannerAdLoader,
    private val context: Context,
) : PromiseFunction {
    override fun apply(value: Any?): Any {
        val result = value as NativeVideoAd

        // This records the time elapsed since the loader's requestStartTime. For example, a
        // request started at 1000 ms and resolved at 1350 ms records 350.
        EventRecorder.record(
            "ApiResponseTimeEvent",
            System.currentTimeMillis() - bannerAdLoader.requestStartTime,
        )

        // The hash of the video URL is used to look up the ad unit directory and is also passed to
        // NativeAdCacheFunction, so both use the same key.
        val videoUrlHash = FileUtils.hash(result.videoUrl)
        val adUnitCacheDirectory = bannerAdLoader.cacheManager.getAdUnitCacheDirectory(videoUrlHash)
        val cacheManager = bannerAdLoader.cacheManager
        return cacheManager.prepareCacheDirectory(result, context, adUnitCacheDirectory)
            .then(NativeAdCacheFunction(cacheManager, context, videoUrlHash, adUnitCacheDirectory))
    }
}
