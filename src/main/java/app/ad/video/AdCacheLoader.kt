/*
 * Sends a video ad request and, when the response arrives, chains steps that cache the ad's files
 * in a directory named by a hash of its URL. createRequestBuilder fills in format, id and an
 * optional file name. loadAd records how long the request took, then picks one of two promise
 * chains. A plain video ad goes through URL caching, fetching, video download and HTML end card
 * steps, while an MRAID ad gets only a unit fetch. The returned promise is the request's
 * then-chain cast to the caller's ad type.
 */
package app.ad.video

import android.content.Context
import android.text.TextUtils
import api.AdLoader
import api.AdRequest
import net.nend.android.model.VideoAd as VideoAdResponse
import promise.Promise
import promise.PromiseFunction as ThenFunction
import util.Downloader
import util.FileUtils

abstract class AdCacheLoader(context: android.content.Context) : AdLoader(context) {
    public override fun createRequestBuilder(format: kotlin.Int, adId: kotlin.String?, fileName: kotlin.String?): AdRequest.Builder<*> {
        val builder: AdRequest.Builder<*> = VideoAdRequest.Builder()
        builder.format = format
        builder.adId = adId
        // A null or empty fileName leaves the builder's file name at its default.
        if (!TextUtils.isEmpty(fileName)) builder.fileName = fileName
        return builder
    }

    // Requests an ad, then caches its video or MRAID files
    fun <V : VideoAdResponse> loadAd(format: kotlin.Int, adId: kotlin.String?, fileName: kotlin.String?, extra: kotlin.String?, downloadable: Downloader.Downloadable<V>): Promise<V> {
        // The context is read before the request is sent, so a collected context fails at once
        // rather than inside the callback, which also uses it.
        val context = this.contextReference.get() ?: throw IllegalStateException("Context is null")
        val promise = this.request(format, adId, fileName, extra, downloadable).then(object : ThenFunction {
            override fun apply(o: kotlin.Any?): kotlin.Any? {
                val response = o as VideoAdResponse?
                tracking.EventRecorder.record("ApiResponseTimeEvent", System.currentTimeMillis() - requestTime)
                if (response == null) {
                    throw IllegalStateException("Response data is null")
                }
                val manager = cacheManager
                // A null or empty mraidUrl selects the video chain.
                val cacheFunction = if (TextUtils.isEmpty(response.mraidUrl)) {
                    val videoUrlHash = FileUtils.hash(response.videoUrl)
                    val cacheDirectory = manager.getAdUnitCacheDirectory(videoUrlHash)
                    manager.prepareCacheDirectory(response, context, cacheDirectory)
                        .then(AdUrlCacheFunction(manager, context, videoUrlHash, cacheDirectory))
                        .then(AdFetchFunction(manager, context, cacheDirectory))
                        .then(VideoAdCacheFunction(manager, context, cacheDirectory))
                        .then(HtmlAdCacheFunction(manager, context, cacheDirectory))
                } else {
                    val url = response.mraidUrl
                    // Whatever z4.b_2.a returns for the URL is removed before hashing, so URLs
                    // that differ only in that part share one cache directory.
                    val urlHash = FileUtils.hash(url.replace(z4.b_2.a(url), ""))
                    val cacheDirectory = manager.getAdUnitCacheDirectory(urlHash)
                    manager.prepareCacheDirectory(response, context, cacheDirectory)
                        .then(AdUnitFetchFunction(manager, context, cacheDirectory))
                }
                return cacheFunction
            }
        })
        // The cast is unchecked, so the caller's downloadable must match V.
        @Suppress("UNCHECKED_CAST")
        return promise as Promise<V>
    }
}
