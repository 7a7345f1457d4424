/*
 * Downloads a single HTML page for an ad into the ad unit cache directory. That page is the MRAID
 * page when mraidUrl is set, otherwise the end card page. For MRAID the cache is marked complete
 * and the response's cache paths are set. For an end card, only the local file path is stored and
 * endCardUrl is cleared, leaving the cache open for later steps.
 */
package app.ad.video

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import exception.VastException
import net.nend.android.model.VideoAd as VideoAdResponse
import vast.VastErrorCode
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class HtmlEndCardTask<V>(private val cacheManager: AdCacheManager, private val adUnitCacheDir: File, private val response: VideoAdResponse, private val context: Context) : Callable<VideoAdResponse> {
    @Throws(IOException::class, VastException::class)
    override fun call(): VideoAdResponse {
        val cacheDirectory = adUnitCacheDir.absolutePath
        val mraidResource = TextUtils.isEmpty(response.mraidUrl).not()
        val webViewPath = if (mraidResource) response.mraidUrl else response.endCardUrl
        val fileName = mraidResource.let {
            // For an ad with id 42 this gives 42_mraid_index.html, otherwise 42_end_card.html.
            if (it) "${response.id}_mraid_index.html"
            else "${response.id}_end_card.html"
        }
        val file = File(cacheDirectory, fileName)
        val filePairs = java.util.ArrayList<Pair<kotlin.String, File>>()
        filePairs.add(Pair.create(webViewPath, file))
        cacheManager.downloadFiles(
                filePairs,
                adUnitCacheDir,
                null,
                response,
                context,
                VastErrorCode.UNABLE_TO_FETCH_COMPANIONADS_OR_RESOURCE
        )
        if (mraidResource) {
            cacheManager.onCacheCompleted(cacheDirectory)
            response.setCachePaths(cacheDirectory, file.absolutePath)
        } else {
            response.endCardFilePath = file.absolutePath
            response.endCardUrl = null
        }
        return response
    }
}
