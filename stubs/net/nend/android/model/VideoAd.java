// Stand-in for the video-ad SDK's video ad data, a class of the SDK that is not bundled here:
// what the ad server's JSON gives (video, MRAID index, end card, its assets,
// the on-playing HTML, URL parameters) and where the cache put it (cacheDirectory, and
// mraidFilePath, the local MRAID index, set only for an MRAID ad).
package net.nend.android.model;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAd implements AdData {
    public String id;
    public String videoUrl;
    public String mraidUrl;
    public String endCardUrl;
    public String endCardFilePath;
    public boolean isCacheAssetDisabled;
    public String htmlOnPlayingHtml;
    public String htmlOnPlayingPath;
    public String[] assets;
    public String cacheDirectory;
    public String videoFilePath;
    public String mraidFilePath;
    public String urlParams;

    public VideoAd(JSONObject json) {
        JSONObject j = json == null ? new JSONObject() : json;
        id = j.optString("id");
        videoUrl = j.optString("videoUrl");
        mraidUrl = j.optString("mraidUrl");
        endCardUrl = j.isNull("endCardUrl") ? null : j.optString("endCardUrl");
        isCacheAssetDisabled = j.optBoolean("cacheAssetDisabled");
        htmlOnPlayingHtml = j.optString("htmlOnPlaying");
        JSONArray list = j.optJSONArray("assets");
        assets = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < assets.length; i++) assets[i] = list.optString(i);
        urlParams = j.has("urlParams") ? j.optJSONObject("urlParams").toString() : "";
        mraidFilePath = "";
        endCardFilePath = "";
    }

    public void setHtmlOnPlayingPath(String path) {
        htmlOnPlayingPath = path;
    }

    /** The cache directory, and the cached file: the local MRAID index or the local video. */
    public void setCachePaths(String directory, String file) {
        cacheDirectory = directory;
        if (mraidUrl != null && !mraidUrl.isEmpty()) {
            mraidFilePath = file;
        } else {
            videoFilePath = file;
        }
    }

    protected VideoAd(Parcel in) {
        id = in.readString();
        videoUrl = in.readString();
        mraidUrl = in.readString();
        endCardUrl = in.readString();
        endCardFilePath = in.readString();
        isCacheAssetDisabled = in.readInt() != 0;
        htmlOnPlayingHtml = in.readString();
        htmlOnPlayingPath = in.readString();
        assets = in.createStringArray();
        cacheDirectory = in.readString();
        videoFilePath = in.readString();
        mraidFilePath = in.readString();
        urlParams = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(videoUrl);
        dest.writeString(mraidUrl);
        dest.writeString(endCardUrl);
        dest.writeString(endCardFilePath);
        dest.writeInt(isCacheAssetDisabled ? 1 : 0);
        dest.writeString(htmlOnPlayingHtml);
        dest.writeString(htmlOnPlayingPath);
        dest.writeStringArray(assets);
        dest.writeString(cacheDirectory);
        dest.writeString(videoFilePath);
        dest.writeString(mraidFilePath);
        dest.writeString(urlParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoAd> CREATOR = new Creator<VideoAd>() {
        @Override
        public VideoAd createFromParcel(Parcel source) {
            return new VideoAd(source);
        }

        @Override
        public VideoAd[] newArray(int size) {
            return new VideoAd[size];
        }
    };
}
