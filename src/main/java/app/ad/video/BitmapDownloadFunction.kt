/*
 * Promise step that runs after a bitmap download. A non-null bitmap is stored in BitmapCache under
 * the banner URL unless a usable entry is already there, and the chain goes on with a resolved
 * promise. A null bitmap rejects with FAILED_AD_DOWNLOAD.
 */
package app.ad.video

import android.graphics.Bitmap
import error.AdErrorCode
import exception.AdException
import image.BitmapCache
import promise.PromiseFunction
import promise.PromiseLite

class BitmapDownloadFunction(private val bannerUrl: String, private val banner: Bitmap?) : PromiseFunction {
    override fun apply(value: Any?): Any? {
        val bitmap = value as Bitmap?
        return if (bitmap != null) {
            // キャッシュしていたBitmapがnullでないか、recycleされていないか確認
            val cached = BitmapCache.get(bannerUrl)
            // A recycled bitmap counts as missing and is replaced, since it can no longer be
            // drawn.
            if (cached == null || cached.isRecycled) {
                BitmapCache.cache[bannerUrl] = bitmap
            }
            PromiseLite.resolve(banner)
        } else {
            PromiseLite.reject(AdException(AdErrorCode.FAILED_AD_DOWNLOAD))
        }
    }
}
