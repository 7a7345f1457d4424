/*
 * Promise step that takes a VideoAd and runs HtmlOnPlayingCallable on the cache manager's
 * executor, which writes the ad's on-playing HTML and its assets under cacheRoot.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.VideoAd
import promise.PromiseFunction
import promise.PromiseLite
import java.io.File
import java.io.IOException

class HtmlAdCacheFunction(
    private val adCacheManager: AdCacheManager,
    private val context: Context,
    private val cacheRoot: File,
) : PromiseFunction {
    override fun apply(value: Any?): Any {
        val videoAd = value as VideoAd
        // The check is on the manager's cacheDirectory, not on cacheRoot. When it is null the step
        // rejects with an IOException and no task is queued.
        return if (adCacheManager.cacheDirectory == null) {
            PromiseLite.reject(IOException("Cache directory is not exist."))
        } else {
            PromiseLite.create(adCacheManager.executor, HtmlOnPlayingCallable(adCacheManager, cacheRoot, videoAd, context))
        }
    }
}
