// Stand-in for the video-ad SDK's rewarded video ad data: a VideoAd with its reward's name and
// amount, from the "reward" object.
package net.nend.android.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import exception.AdException;

public class InterstitialAdResponse extends VideoAd {
    public String rewardName;
    public int rewardAmount;

    public InterstitialAdResponse(JSONObject json) throws JSONException, AdException {
        super(VideoAdResponse.requireAd(json));
        JSONObject reward = json.getJSONObject("reward");
        rewardName = reward.getString("name");
        rewardAmount = reward.getInt("amount");
    }

    protected InterstitialAdResponse(Parcel in) {
        super(in);
        rewardName = in.readString();
        rewardAmount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rewardName);
        dest.writeInt(rewardAmount);
    }

    public static final Creator<InterstitialAdResponse> CREATOR = new Creator<InterstitialAdResponse>() {
        @Override
        public InterstitialAdResponse createFromParcel(Parcel source) {
            return new InterstitialAdResponse(source);
        }

        @Override
        public InterstitialAdResponse[] newArray(int size) {
            return new InterstitialAdResponse[size];
        }
    };
}
