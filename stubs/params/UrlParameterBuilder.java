// Stand-in for the video-ad SDK's URL parameter builder: turns the ad's parameter map (a JSON
// object) into a URL query, keys in order; anything else gives "".
package params;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class UrlParameterBuilder {
    public static String build(String urlParamMap) {
        if (urlParamMap == null || urlParamMap.isEmpty()) return "";
        try {
            JSONObject params = new JSONObject(urlParamMap);
            StringBuilder query = new StringBuilder();
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(params.optString(key), StandardCharsets.UTF_8));
            }
            return query.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
