/*
 * Promise step that casts the incoming value to a VideoAd and hands it to the cache manager, which
 * caches its video into the fixed directory.
 */
package app.ad.video

import android.content.Context
import net.nend.android.model.VideoAd
import promise.PromiseFunction
import java.io.File

internal class AdFetchFunction(
    private val cacheManager: AdCacheManager,
    private val context: Context,
    private val cacheDir: File
) : PromiseFunction {

    override fun apply(value: Any?): Any {
        // The cast throws on null or on any non-VideoAd value, so the previous step must resolve
        // with a VideoAd.
        return cacheManager.cacheVideo(value as VideoAd, context, cacheDir)
    }
}
