// Stand-in for the video-ad SDK's interstitial video ad data: a VideoAd whose optional "fullBoard"
// object ({"url", "informationUrl"}) makes it a full-board ad (fullBoardData), which is not parcelled.
package net.nend.android.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import error.AdErrorCode;
import exception.AdException;
import net.nend.android.QuaviTroNative;
import quavitro.NativeAdData;

public class VideoAdResponse extends VideoAd {
    public NativeAdData fullBoardData;

    public VideoAdResponse(JSONObject json) throws JSONException, AdException {
        super(requireAd(json));
        JSONObject fullBoard = json.optJSONObject("fullBoard");
        if (fullBoard != null) {
            fullBoardData = new NativeAdData();
            fullBoardData.nativeAd = new QuaviTroNative(fullBoard.getString("url"), fullBoard.optString("informationUrl"));
        }
    }

    /** An answer without an ad fails; an ad needs an id. */
    static JSONObject requireAd(JSONObject json) throws JSONException, AdException {
        if (json == null) throw new AdException(AdErrorCode.INVALID_RESPONSE);
        json.getString("id");
        return json;
    }

    protected VideoAdResponse(Parcel in) {
        super(in);
    }

    public static final Creator<VideoAdResponse> CREATOR = new Creator<VideoAdResponse>() {
        @Override
        public VideoAdResponse createFromParcel(Parcel source) {
            return new VideoAdResponse(source);
        }

        @Override
        public VideoAdResponse[] newArray(int size) {
            return new VideoAdResponse[size];
        }
    };
}
