package app.ad.video

import android.net.Uri
import api.AdRequest

/**
 * A video ad request to the ad server: spot, API key, and the tag and keyword when given.
 */
class VideoAdRequest {
    class Builder : AdRequest.Builder<VideoAdRequest>() {
        override fun build(): String {
            val uri = Uri.parse(AD_SERVER).buildUpon()
                .appendQueryParameter("spot", format.toString())
                .appendQueryParameter("apikey", adId ?: "")
            fileName?.let { uri.appendQueryParameter("tag", it) }
            extra?.takeIf { it.isNotEmpty() }?.let { uri.appendQueryParameter("kw", it) }
            return uri.build().toString()
        }
    }

    companion object {
        const val AD_SERVER = "https://ad.quavitro.example/v1/video"
    }
}
