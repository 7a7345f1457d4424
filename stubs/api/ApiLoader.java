// Stand-in for the video-ad SDK's API loader: sends the request that createRequest builds on the
// SDK's executor, and parses the JSON answer (JsonParser).
package api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.ad.video.AdCacheManager;
import errors.AdResponseException;
import exception.AdException;
import promise.Promise;
import promise.PromiseLite;
import util.AdExecutor;
import util.Downloader;

public abstract class ApiLoader {
    public final AdCacheManager cacheManager;
    public long requestStartTime;

    public ApiLoader(Context context) {
        cacheManager = AdCacheManager.getInstance(context);
    }

    protected abstract ApiRequest.Builder createRequest(int requestMethod, String requestURL, String requestBody);

    public <T> Promise<T> send(int requestMethod, String requestURL, String requestBody, Downloader.Downloadable<T> parser) {
        ApiRequest.Builder request = createRequest(requestMethod, requestURL, requestBody);
        requestStartTime = System.currentTimeMillis();
        return PromiseLite.create(AdExecutor.getInstance().getExecutor(), () -> parser.parse(
                Downloader.fetch(request.url, request.requestMethod == ApiRequest.POST ? "POST" : "GET", request.body)));
    }

    /** Parses a JSON body; an empty body is null. A malformed one fails with AdResponseException. */
    public abstract static class JsonParser<T> implements AdExecutor.ResponseParser<T> {
        public abstract T parseJson(JSONObject response) throws JSONException, AdException;

        @Override
        public T parse(byte[] body) throws Exception {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                return parseJson(text.isEmpty() ? null : new JSONObject(text));
            } catch (JSONException e) {
                throw new AdResponseException(601, "Invalid response: " + e.getMessage());
            }
        }
    }
}
