/*
 * Loader for interstitial ads that adds, on top of AdCacheLoader, a parser turning JSON responses
 * into InterstitialAdResponse objects.
 */
package app.ad.video

import android.content.Context
import api.ApiLoader
import exception.AdException
import net.nend.android.model.InterstitialAdResponse
import org.json.JSONException
import org.json.JSONObject
import tracking.EventRecorder
import util.AdExecutor

class InterstitialAdLoader(context: Context) : AdCacheLoader(context) {

    /**
     * JvmField makes this a plain public field for Java callers, with no getter.
     */
    @JvmField
    val responseListener: AdExecutor.ResponseParser<InterstitialAdResponse> = InterstitialAdResponseParser()

    internal class InterstitialAdResponseParser : ApiLoader.JsonParser<InterstitialAdResponse>() {
        @Throws(JSONException::class, AdException::class)
        override fun parseJson(response: JSONObject?): InterstitialAdResponse {
            // The raw JSON is recorded before construction, so it is logged even when parsing
            // throws.
            EventRecorder.record("JsonResponseEvent", response)
            return InterstitialAdResponse(response)
        }
    }
}
