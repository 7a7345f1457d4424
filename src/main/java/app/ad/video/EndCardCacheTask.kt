/*
 * Rewrites a cached HTML end card so its assets can be cached too, then downloads those assets. It
 * reads the file at endCardFilePath and pulls out the quoted http(s) URLs. It hands the URLs to
 * the cache manager's prepareEndCard, writes the HTML that comes back over the same file, and
 * downloads the listed file pairs into the ad unit directory. endCardFilePath must point to a
 * readable file.
 */
package app.ad.video

import android.content.Context
import android.webkit.URLUtil
import download.DownloadCallback
import exception.VastException
import net.nend.android.model.VideoAd as VideoAdResponse
import util.FileUtils
import util.Logger
import vast.VastErrorCode
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable
import java.util.regex.Pattern

class EndCardCacheTask<V>(private val cacheManager: AdCacheManager, private val response: VideoAdResponse, private val adUnitCacheDir: File, private val context: Context) : Callable<VideoAdResponse> {
    @Throws(IOException::class, VastException::class)
    override fun call(): VideoAdResponse {
        // With asset caching disabled, the end card file is left untouched.
        if (response.isCacheAssetDisabled) {
            Logger.info("Disable cache asset mode.")
            return response
        }
        val cacheDirectory = adUnitCacheDir.absolutePath
        val endCardFile = File(response.endCardFilePath)
        val content = FileUtils.readFileText(endCardFile)
        val dataPairs = Pattern
                .compile("http(s?)://(\\w|:|%|#|\\$|&|\\?|\\(|\\)|~|\\.|=|\\+|-|/)+(&quot|\")")
                .matcher(content)
                .let {
                    // Each pull calls find again on the same matcher, and the sequence ends at the
                    // first miss. It is lazy and is consumed once by toList.
                    generateSequence { if (it.find()) it else null }
                            .map { it.group().replace("\"", "").replace("&quot", "") }
                            .filter {
                                if (URLUtil.isValidUrl(it)) {
                                    return@filter true
                                } else {
                                    Logger.warn("Invalid URL: $it")
                                    return@filter false
                                }
                            }
                }
                .let { cacheManager.prepareEndCard(cacheDirectory, content, it.toList().toTypedArray()) }
        // The triple holds the callback handed to downloadFiles, the file pairs to download and
        // the rewritten HTML, cast unchecked.
        val updateEndCardContent = dataPairs.first as DownloadCallback?
        val filePairs = dataPairs.second as List<*>
        val indexHtml = dataPairs.third as kotlin.String
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        try {
            inputStream = ByteArrayInputStream(indexHtml.toByteArray(kotlin.text.Charsets.UTF_8))
            outputStream = FileOutputStream(endCardFile)
            FileUtils.copy(inputStream, outputStream)
        } catch (e: kotlin.Throwable) {
            try {
                outputStream?.close()
                inputStream?.close()
            } catch (ignoredException: IOException) {
            }
            throw e
        }
        try {
            outputStream?.close()
            inputStream?.close()
        } catch (ignoredException: IOException) {
        }
        // Assets are fetched only after the rewritten HTML is on disk, with the companion ads
        // error code passed to the manager.
        cacheManager.downloadFiles(
                filePairs,
                adUnitCacheDir,
                updateEndCardContent,
                response,
                context,
                VastErrorCode.UNABLE_TO_FETCH_COMPANIONADS_OR_RESOURCE
        )
        return response
    }
}
