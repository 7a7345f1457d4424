/*
 * Downloads an ad's video into its ad unit cache directory under the given file name and records
 * how long the download took. It then marks the cache complete and stores the directory and video
 * path on the response.
 */
package app.ad.video

import android.content.Context
import android.util.Pair
import exception.VastException
import net.nend.android.model.VideoAd as AdResponse
import vast.VastErrorCode
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class VideoCacheTask<V>(private val cacheManager: AdCacheManager, private val adUnitCacheDir: File, private val fileName: kotlin.String, private val videoAd: AdResponse, private val context: Context) : Callable<AdResponse> {
    @Throws(IOException::class, VastException::class)
    override fun call(): AdResponse {
        val cacheDirectory = adUnitCacheDir.absolutePath
        val pairs = java.util.ArrayList<Pair<kotlin.String, File>>()
        val videoFile = File(cacheDirectory, fileName)
        // An existing file is not downloaded again, so downloadFiles gets an empty list and the
        // recorded time covers only that call.
        if (!videoFile.exists()) {
            pairs.add(Pair.create(videoAd.videoUrl, videoFile))
        }
        tracking.EventRecorder.record("DownloadTimeEvent", kotlin.system.measureTimeMillis({
            cacheManager.downloadFiles(pairs, adUnitCacheDir, null, videoAd, context, VastErrorCode.TIMEOUT_OF_MEDIAFILE_URI)
        }))
        cacheManager.onCacheCompleted(cacheDirectory)
        videoAd.setCachePaths(cacheDirectory, videoFile.absolutePath)
        return videoAd
    }
}
