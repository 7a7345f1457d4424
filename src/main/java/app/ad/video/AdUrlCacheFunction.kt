/*
 * Promise step that passes a resolved VideoAd to the cache manager's resource caching, together
 * with the URL hash and output directory fixed at construction.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.VideoAd
import promise.PromiseFunction
import java.io.File

class AdUrlCacheFunction(
    private val adCacheManager: AdCacheManager,
    private val context: Context,
    private val urlHash: String,
    private val outputDir: File,
) : PromiseFunction {
    /**
     * The cast throws on null or any non-VideoAd value.
     */
    override fun apply(value: Any?): Any = adCacheManager.cacheAdResources(value as VideoAd, context, urlHash, outputDir)
}
