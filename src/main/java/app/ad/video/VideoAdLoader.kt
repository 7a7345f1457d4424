/*
 * Loader for video ads that keeps the Context and adds a parser turning JSON responses into
 * VideoAdResponse objects.
 */
package app.ad.video

import android.content.Context
import api.ApiLoader
import exception.AdException
import net.nend.android.model.VideoAdResponse
import org.json.JSONException
import org.json.JSONObject
import tracking.EventRecorder
import util.AdExecutor

class VideoAdLoader(context: Context) : AdCacheLoader(context = context) {

    /**
     * The constructor parameter is stored here as a public property so callers can read it.
     */
    val context: Context = context

    @JvmField
    val responseListener: AdExecutor.ResponseParser<VideoAdResponse> = VideoAdResponseParser()

    internal class VideoAdResponseParser : ApiLoader.JsonParser<VideoAdResponse>() {
        @Throws(JSONException::class, AdException::class)
        override fun parseJson(response: JSONObject?): VideoAdResponse {
            // The raw JSON is recorded before the response is built, so it is logged even if
            // VideoAdResponse throws.
            EventRecorder.record("JsonResponseEvent", response)
            return VideoAdResponse(response)
        }
    }
}
