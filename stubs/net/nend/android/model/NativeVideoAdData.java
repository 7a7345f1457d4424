// Stand-in for the video-ad SDK's native video ad data: a VideoAd with its click, view and
// information URLs.
package net.nend.android.model;

import android.os.Parcel;

import org.json.JSONObject;

public class NativeVideoAdData extends VideoAd {
    public String clickUrl;
    public String viewUrl;
    public String informationUrl;

    public NativeVideoAdData(JSONObject json) {
        super(json);
        clickUrl = json.optString("clickUrl");
        viewUrl = json.optString("viewUrl");
        informationUrl = json.optString("informationUrl");
    }

    protected NativeVideoAdData(Parcel in) {
        super(in);
        clickUrl = in.readString();
        viewUrl = in.readString();
        informationUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(clickUrl);
        dest.writeString(viewUrl);
        dest.writeString(informationUrl);
    }

    public static final Creator<NativeVideoAdData> CREATOR = new Creator<NativeVideoAdData>() {
        @Override
        public NativeVideoAdData createFromParcel(Parcel source) {
            return new NativeVideoAdData(source);
        }

        @Override
        public NativeVideoAdData[] newArray(int size) {
            return new NativeVideoAdData[size];
        }
    };
}
