/*
 * Promise step that passes a resolved native video ad to the cache manager's resource caching,
 * with the URL hash and output directory fixed at construction.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.NativeVideoAdData as NativeVideoAd
import promise.PromiseFunction
import java.io.File

class NativeAdCacheFunction(
    private val adCacheManager: AdCacheManager,
    private val context: Context,
    private val urlHash: String,
    private val outputDir: File,
) : PromiseFunction {
    /**
     * The cast throws on null or on any type other than NativeVideoAdData.
     */
    override fun apply(value: Any?): Any = adCacheManager.cacheAdResources(value as NativeVideoAd, context, urlHash, outputDir)
}
