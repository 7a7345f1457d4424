// Stand-in for the video-ad SDK's banner ad data: its image URL.
package net.nend.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import error.AdErrorCode;
import exception.AdException;

public class BannerAdResponse {
    public final String imageUrl;

    public BannerAdResponse(JSONObject json) throws JSONException, AdException {
        if (json == null) throw new AdException(AdErrorCode.INVALID_RESPONSE);
        imageUrl = json.getString("imageUrl");
    }
}
