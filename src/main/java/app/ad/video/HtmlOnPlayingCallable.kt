/*
 * Background task that caches a video ad's on-playing HTML. When HTML is present, prepareEndCard
 * processes it against the cache path and returns the assets to fetch. The processed HTML is then
 * written to a file named after the ad id, the assets are downloaded into cacheRoot, and the file
 * path is stored on the ad. When the HTML is empty, the stored path is cleared. The same VideoAd
 * instance is changed and returned.
 */
package app.ad.video

import android.content.Context
import android.text.TextUtils
import exception.AdException
import net.nend.android.model.VideoAd
import util.FileUtils
import vast.VastErrorCode
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable

internal class HtmlOnPlayingCallable(
    private val adCacheManager: AdCacheManager,
    private val cacheRoot: File,
    private val videoAd: VideoAd,
    private val context: Context
) : Callable<VideoAd> {

    @Throws(IOException::class, AdException::class)
    override fun call(): VideoAd {
        val cacheDirectoryPath = cacheRoot.absolutePath
        // Null or empty HTML skips all file work, so ads without it never reach the download step.
        if (TextUtils.isEmpty(videoAd.htmlOnPlayingHtml)) {
            videoAd.setHtmlOnPlayingPath(null)
        } else {
            val htmlOnPlaying = videoAd.htmlOnPlayingHtml
            // This gives three values: asset names, files to download and the processed HTML. Only
            // the processed HTML is written to disk.
            val (assetNames, files, processedHtml) = adCacheManager.prepareEndCard(
                cacheDirectoryPath,
                htmlOnPlaying,
                videoAd.assets,
            )
            videoAd.htmlOnPlayingHtml = processedHtml
            // For example, ad id 42 gives 42_htmlOnPlaying.html. FileOutputStream overwrites any
            // existing file with that name.
            val htmlFile = File(cacheDirectoryPath, videoAd.id.toString() + "_htmlOnPlaying.html")
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                inputStream = ByteArrayInputStream(videoAd.htmlOnPlayingHtml.toByteArray(StandardCharsets.UTF_8))
                outputStream = FileOutputStream(htmlFile)
                FileUtils.copy(inputStream, outputStream)
            } catch (e: Throwable) {
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                throw e
            }
            // On success the streams are closed here, and close errors are ignored as well.
            try {
                outputStream?.close()
                inputStream?.close()
            } catch (ignored: IOException) {
            }
            // Downloads start only after the HTML file is written. If this call throws, the error
            // propagates and the ad's path stays unset.
            adCacheManager.downloadFiles(
                files,
                cacheRoot,
                assetNames,
                videoAd,
                context,
                VastErrorCode.UNABLE_TO_FETCH_COMPANIONADS_OR_RESOURCE,
            )
            // The path is set last, so a non-null path means the HTML was written and
            // downloadFiles returned without throwing.
            videoAd.setHtmlOnPlayingPath(htmlFile.absolutePath)
        }
        return videoAd
    }
}
