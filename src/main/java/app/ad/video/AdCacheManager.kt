package app.ad.video

import android.content.Context
import android.util.Pair
import download.DownloadCallback
import exception.VastException
import net.nend.android.model.VideoAd
import promise.Promise
import promise.PromiseLite
import util.Downloader
import util.FileUtils
import util.Logger
import vast.VastErrorCode
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Owns the video-ad cache: one directory per URL hash under the cache root, the downloads into it,
 * and the count of ads using each directory. A directory is deleted on its last release once it is
 * older than the expiry; directories left from earlier runs are released when the manager starts.
 */
class AdCacheManager private constructor(context: Context) {

    val cacheDirectory: File? = File(context.cacheDir, "quavitro_ads").takeIf { it.isDirectory || it.mkdirs() }
    val executor: Executor = Executors.newCachedThreadPool()
    val cacheCounts: MutableMap<String, AtomicInteger> = ConcurrentHashMap()

    init {
        cacheDirectory?.listFiles(DirectoryFileFilter)?.forEach { dir ->
            cacheCounts[dir.absolutePath] = AtomicInteger(1)
            release(dir.absolutePath)
        }
    }

    companion object {
        @JvmStatic
        var expiryMillis: Long = 24 * 60 * 60 * 1000L

        private var instance: AdCacheManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AdCacheManager =
            instance?.takeIf { it.cacheDirectory?.exists() == true } ?: AdCacheManager(context.applicationContext).also { instance = it }

        @JvmStatic
        fun downloadFile(url: String, file: File) {
            file.writeBytes(Downloader.fetch(url, "GET", null))
        }
    }

    fun getAdUnitCacheDirectory(hash: String): File = File(cacheDirectory, hash)

    /** Creates the directory and counts one more use of it; resolves with the ad. */
    fun prepareCacheDirectory(ad: VideoAd, context: Context, dir: File): Promise<*> =
        onExecutor {
            if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create " + dir.absolutePath)
            cacheCounts.getOrPut(dir.absolutePath) { AtomicInteger() }.incrementAndGet()
            ad
        }

    /** Caches the end card, or for an MRAID ad its index. */
    fun cacheVideo(ad: VideoAd, context: Context, dir: File): Promise<*> =
        onExecutor(HtmlEndCardTask<VideoAd>(this, dir, ad, context)::call)

    /** Caches the video under the given file name. */
    fun cacheAdResources(ad: VideoAd, context: Context, hash: String, dir: File): Promise<*> =
        onExecutor(VideoCacheTask<VideoAd>(this, dir, hash, ad, context)::call)

    private fun onExecutor(work: () -> Any): Promise<*> =
        if (cacheDirectory == null) PromiseLite.reject(IOException("Cache directory is not exist."))
        else PromiseLite.create(executor, work)

    /**
     * Maps each URL to a file in dirPath and rewrites the HTML to load those files instead.
     */
    fun prepareEndCard(dirPath: String, html: String, urls: Array<String>): Triple<DownloadCallback?, List<Pair<String, File>>, String> {
        var content = html
        val pairs = ArrayList<Pair<String, File>>()
        for (url in urls.distinct()) {
            val file = File(dirPath, FileUtils.hash(url) + "." + url.substringAfterLast('.', "bin").substringBefore('?'))
            pairs.add(Pair.create(url, file))
            content = content.replace(url, file.name)
        }
        return Triple(null, pairs, content)
    }

    /**
     * Downloads every (URL, file) pair; any failure fails the whole step with the given code.
     */
    @Throws(IOException::class, VastException::class)
    fun downloadFiles(pairs: List<*>, dir: File, callback: DownloadCallback?, ad: VideoAd, context: Context, code: VastErrorCode) {
        if (!dir.isDirectory) throw IOException("Cache directory is not exist.")
        for (item in pairs) {
            @Suppress("UNCHECKED_CAST")
            val pair = item as Pair<String, File>
            if (!CacheFileTask<Boolean>(pair.first, pair.second).call()) throw VastException(code)
            callback?.onFileCached(pair.first, pair.second)
        }
    }

    fun onCacheCompleted(dirPath: String) {
        File(dirPath).setLastModified(System.currentTimeMillis())
        Logger.debug("Cached ad files in $dirPath")
    }

    /** Releases one use of a directory, in the background. */
    fun release(dirPath: String) {
        executor.execute(CacheEntryCleaner(this, dirPath))
    }
}
