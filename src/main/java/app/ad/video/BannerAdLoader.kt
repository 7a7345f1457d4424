/*
 * Builds API requests for banner ads and parses their JSON responses. createRequest fills a
 * BannerAdRequest builder from the method, the URL, an optional body, the visibleEventIds list and
 * the config value. BannerAdResponseParser records each raw response and then wraps it in a
 * BannerAdResponse.
 */
package app.ad.video

import android.content.Context
import android.text.TextUtils
import api.ApiLoader
import api.ApiRequest
import exception.AdException
import net.nend.android.config.AdConfig
import net.nend.android.model.BannerAdResponse
import org.json.JSONException
import org.json.JSONObject
import tracking.EventRecorder
import java.util.ArrayList

class BannerAdLoader(
    context: Context,
    val pathType: Int,
    val adUnitKey: String,
    val config: AdConfig,
) : ApiLoader(context) {

    /**
     * The same list instance is handed to every builder that createRequest makes.
     */
    val visibleEventIds: ArrayList<Int> = ArrayList()

    val responseListener: ApiLoader.JsonParser<BannerAdResponse> = BannerAdResponseParser()

    override fun createRequest(requestMethod: Int, requestURL: String, requestBody: String?): ApiRequest.Builder {
        val builder = BannerAdRequest.Builder()
        builder.requestMethod = requestMethod
        builder.url = requestURL
        // A null or empty body is left unset on the builder instead of being assigned.
        if (!TextUtils.isEmpty(requestBody)) {
            builder.body = requestBody
        }
        builder.visibleEventIds = visibleEventIds
        builder.option = config.value
        return builder
    }

    var requestURL: String? = null
    var requestBody: String? = null

    class BannerAdResponseParser : ApiLoader.JsonParser<BannerAdResponse>() {
        @Throws(JSONException::class, AdException::class)
        override fun parseJson(response: JSONObject?): BannerAdResponse {
            // The response is recorded before parsing, so it is logged even when the
            // BannerAdResponse constructor throws.
            EventRecorder.record("JsonResponseEvent", response)
            return BannerAdResponse(response)
        }
    }
}
