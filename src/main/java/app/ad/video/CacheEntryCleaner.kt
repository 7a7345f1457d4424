/*
 * Runnable that releases one use of a cache directory that is counted in the manager's cacheCounts
 * map. When the count for the path drops to zero and the directory is older than
 * AdCacheManager.expiryMillis, its files are deleted, then the directory, and then the map entry
 * is removed.
 */
package app.ad.video

import util.Logger
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

internal class CacheEntryCleaner(private val cacheManager: AdCacheManager, private val cacheDirPath: String) : Runnable {
    override fun run() {
        if (cacheManager.cacheCounts.containsKey(cacheDirPath)) {
            val counter: AtomicInteger? = cacheManager.cacheCounts[cacheDirPath]
            // Only the call that brings the counter to exactly zero goes on to cleanup. A path
            // with no counter does nothing.
            if (counter != null && counter.decrementAndGet() == 0) {
                val dir = File(cacheDirPath)
                val now = System.currentTimeMillis()
                val elapsed = now - dir.lastModified()
                // Age is measured from the directory's last-modified time. For example, with a
                // one-hour expiry, a directory modified ten minutes ago is kept.
                if (dir.exists() && elapsed > AdCacheManager.expiryMillis) {
                    val files = dir.listFiles()
                    if (files != null) {
                        for (file in files) {
                            if (file.delete()) {
                                Logger.debug("Delete file at " + file.absolutePath)
                            }
                        }
                        // Files go first because File.delete fails on a non-empty directory.
                        // Subdirectories are not emptied.
                        if (dir.delete()) {
                            Logger.debug("Delete directory at " + dir.absolutePath)
                        }
                    }
                    // The entry is removed even if some deletes failed. An unexpired directory
                    // keeps its zero counter in the map.
                    cacheManager.cacheCounts.remove(cacheDirPath)
                }
            }
        }
    }
}
