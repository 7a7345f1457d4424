/*
 * Downloads one URL into one file as a Callable, returning true on success and false after logging
 * any exception, so a failure never reaches the executor.
 */
package app.ad.video

import util.Logger
import java.io.File
import java.util.concurrent.Callable

class CacheFileTask<V>(private val url: kotlin.String, private val file: File) : Callable<kotlin.Boolean> {
    override fun call(): kotlin.Boolean {
        try {
            AdCacheManager.downloadFile(this.url, this.file)
            Logger.debug("Cache a file from ${this.url} to ${this.file.absolutePath}")
        } catch (e: kotlin.Exception) {
            Logger.log(6, "Failed to cache file at ${this.url}", e.cause)
            return false
        }
        return true
    }
}
