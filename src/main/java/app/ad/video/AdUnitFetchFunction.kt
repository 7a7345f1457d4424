/*
 * Promise step that casts the previous result to a VideoAd and asks the cache manager to cache its
 * video into the fixed cache directory.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.VideoAd
import promise.PromiseFunction
import java.io.File

internal class AdUnitFetchFunction(
    private val cacheManager: AdCacheManager,
    private val context: Context,
    private val cacheDirectory: File
) : PromiseFunction {
    /**
     * The cast throws on null or any other type, so this step needs a VideoAd from the step
     * before.
     */
    override fun apply(response: Any?): Any = cacheManager.cacheVideo(response as VideoAd, context, cacheDirectory)
}
