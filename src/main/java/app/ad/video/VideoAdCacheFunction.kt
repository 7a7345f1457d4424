/*
 * Promise step that takes a VideoAd and runs an EndCardCacheTask on the cache manager's executor
 * to cache its end card under cacheRoot.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.VideoAd
import promise.PromiseFunction
import promise.PromiseLite
import java.io.File
import java.io.IOException

class VideoAdCacheFunction(
    private val adCacheManager: AdCacheManager,
    private val context: Context,
    private val cacheRoot: File,
) : PromiseFunction {
    override fun apply(value: Any?): Any {
        val videoAd = value as VideoAd
        // A null cacheDirectory on the manager rejects with an IOException before any task is
        // queued. cacheRoot itself is not checked.
        return if (adCacheManager.cacheDirectory == null) {
            PromiseLite.reject(IOException("Cache directory is not exist."))
        } else {
            PromiseLite.create(adCacheManager.executor, EndCardCacheTask<VideoAd>(adCacheManager, videoAd, cacheRoot, context))
        }
    }
}
