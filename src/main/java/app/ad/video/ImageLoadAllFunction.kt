/*
 * Promise step that waits for both the banner ad response and its image. The response is wrapped
 * in an already-resolved promise. The image comes from BitmapCache, or else from a GET download on
 * the shared AdExecutor followed by BitmapDownloadFunction. Both promises report to
 * PromiseAllCallback instances that share one results array, one countdown starting at 2, one
 * Tuple and one deferred, and that deferred is what the step returns.
 */
package app.ad.video

import error.AdErrorCode
import exception.AdException
import image.BitmapCache
import net.nend.android.model.BannerAdResponse
import promise.DeferredPromise
import promise.Promise
import promise.PromiseAllCallback
import promise.PromiseFunction
import promise.PromiseLite
import promise.Tuple
import util.AdExecutor
import util.BitmapRequest
import java.util.concurrent.atomic.AtomicInteger

/**
 * 広告データと画像の両方の取得を待ち合わせる
 */
object ImageLoadAllFunction : PromiseFunction {
    override fun apply(value: Any?): Any {
        val result = value as BannerAdResponse?

        val bannerImageLoader = PromiseLite.resolve(result)
        // A null response rejects the image branch with FAILED_AD_DOWNLOAD, while the response
        // branch still resolves with null.
        val bannerLoader: Promise<*> = if (result == null) {
            PromiseLite.reject(AdException(AdErrorCode.FAILED_AD_DOWNLOAD))
        } else {
            val imageUrl = result.imageUrl
            val contextBitmap = BitmapCache.get(imageUrl)
            // A recycled cached bitmap counts as a miss and is downloaded again.
            if (contextBitmap != null && !contextBitmap.isRecycled) {
                PromiseLite.resolve(contextBitmap)
            } else {
                val executor = AdExecutor.getInstance()
                PromiseLite.create(
                    executor.getExecutor(),
                    AdExecutor.RequestTask(BitmapRequest(imageUrl), null, "GET"),
                ).then(BitmapDownloadFunction(imageUrl, contextBitmap))
            }
        }

        // 両方のPromiseの結果が揃った時点でdeferredを完了させる
        val tuple = Tuple<Any?, Any?>()
        val promises = arrayOf<Promise<*>>(bannerImageLoader, bannerLoader)
        val results = arrayOfNulls<Any>(2)
        val remaining = AtomicInteger(2)
        val deferred = DeferredPromise<Tuple<Any?, Any?>>()
        // Index 0 is for the response promise and index 1 for the image promise.
        for (i in 0 until 2) {
            promises[i].subscribe(PromiseAllCallback(results, i, remaining, tuple, deferred))
        }
        return deferred
    }
}
