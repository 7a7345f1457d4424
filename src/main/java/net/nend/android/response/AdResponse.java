/*
 * Models a parsed ad response: the JSON constructor fills the fields by ad type, setPaths records
 * local file paths, and the playable checks combine file presence, type and age. VAST responses
 * parse their markup with VastParser and take most fields from it. MRAID takes only the opt-out
 * URL from the JSON, and other types get empty strings. Instances cross a Parcel in one fixed
 * field order; adMarkup is not written, so it is null after unparceling.
 */
package net.nend.android.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import errors.VastErrorException;

import vast.VastErrorCode;
import vast.VastParser;

public class AdResponse implements Parcelable
{
    public final String adId;
    public VastParser.AdType adType;
    public VastParser adMarkup;
    public final int orientation;
    public final String bannerUrl;
    public final int imageSize;
    public String primaryPath;
    public String secondaryPath;
    public final String title;
    public final long loadedAt;
    public final String ctaButtonText;
    public final String optOutUrl;
    public final String landingUrl;
    public final String viewUrl;
    public final String mediaUrl;
    public final String clickThroughUrl;
    public final String errorUrl;
    public final String imageUrl;
    public final String companionUrl;
    public final String impressionUrl;
    public final String skipUrl;

    /**
     * secondaryPath is replaced only for VAST; for other types it keeps its current value.
     */
    public void setPaths(String urlPath, String videoUrl) {
        this.primaryPath = urlPath;
        if (this.isVast()) {
            this.secondaryPath = videoUrl;
        }
    }

    public boolean isDownloaded() {
        return this.filesExist(this.secondaryPath);
    }

    /**
     * A null or empty path counts as present, so false comes only from a non-empty path whose file
     * is missing. For example, an existing primary file with a null videoUrl gives true, while a
     * missing primary file gives false.
     */
    public boolean filesExist(String videoUrl) {
        Iterator<String> it = Arrays.asList(this.primaryPath, videoUrl).iterator();
        while (true) {
            Iterator<String> current = it;
            if (!current.hasNext()) {
                return true;
            }

            String path = current.next();
            if (!TextUtils.isEmpty(path) && !(new File(path)).exists()) {
                return false;
            }

            it = current;
        }
    }

    /**
     * The ad is expired once the milliseconds elapsed since loadedAt reach the constant. With the
     * default constructor's loadedAt of Long.MAX_VALUE the difference is negative, so such an
     * instance never expires.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - this.loadedAt >= 259200000L;
    }

    /**
     * All three must hold: files on disk, a VAST or MRAID type, and not expired.
     */
    public boolean isPlayable() {
        return this.isDownloaded() && (this.isVast() || this.isMraid()) && !this.isExpired();
    }

    public boolean isMraid() {
        return this.adType == VastParser.AdType.MRAID;
    }

    public boolean isVast() {
        return this.adType == VastParser.AdType.VAST;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order field for field. adType goes
     * last as a string so the reader can parse it back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Parcel parcel = dest;
        parcel.writeString(this.adId);
        parcel.writeString(this.title);
        parcel.writeInt(this.orientation);
        parcel.writeString(this.bannerUrl);
        parcel.writeInt(this.imageSize);
        parcel.writeString(this.primaryPath);
        parcel.writeString(this.secondaryPath);
        parcel.writeLong(this.loadedAt);
        parcel.writeString(this.ctaButtonText);
        parcel.writeString(this.optOutUrl);
        parcel.writeString(this.landingUrl);
        parcel.writeString(this.mediaUrl);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.companionUrl);
        parcel.writeString(this.clickThroughUrl);
        parcel.writeString(this.impressionUrl);
        parcel.writeString(this.errorUrl);
        parcel.writeString(this.skipUrl);
        parcel.writeString(this.viewUrl);
        parcel.writeString(this.adType.toString());
    }

    /**
     * Throws JSONException when a key the chosen branch needs is missing, for example id, adType,
     * orientation, adm or privacy. loadedAt is stamped at parse time.
     */
    public AdResponse(JSONObject json) throws JSONException, VastErrorException {
        this.adId = json.getString("id");
        this.adType = VastParser.parseAdType(json.getString("adType"));
        this.orientation = json.getInt("orientation");
        this.loadedAt = System.currentTimeMillis();
        switch (this.adType) {
            case VAST:
                int offset;
                this.adMarkup = new VastParser(json.getString("adm"));
                // Any error code other than NONE aborts construction, and the exception carries
                // the markup's error URL.
                if (this.adMarkup.error.errorCode != VastErrorCode.NONE) {
                    throw new VastErrorException(this.adMarkup.error.errorCode, this.adMarkup.errorUrl);
                }

                this.bannerUrl = this.adMarkup.mediaFileUrl;
                this.title = this.adMarkup.videoClickThrough;
                offset = this.adMarkup.progressOffset;
                // imageSize takes progressOffset as is, including -1.
                if (offset != -1) {
                    this.imageSize = offset;
                } else {
                    this.imageSize = -1;
                }

                // A missing or JSON-null adInfo gives an empty CTA text. When adInfo is present it
                // must contain ctaButtonText, or a JSONException is thrown.
                if (json.isNull("adInfo")) {
                    this.ctaButtonText = "";
                } else {
                    this.ctaButtonText = json.getJSONObject("adInfo").getString("ctaButtonText");
                }

                this.optOutUrl = this.adMarkup.iconClickThrough;
                this.landingUrl = this.adMarkup.errorUrl;
                this.mediaUrl = this.adMarkup.impression;
                this.imageUrl = this.adMarkup.pauseTracking;
                this.companionUrl = this.adMarkup.skipTracking;
                this.clickThroughUrl = this.adMarkup.completeTracking;
                this.impressionUrl = this.adMarkup.progressTracking;
                this.errorUrl = this.adMarkup.videoClickTracking;
                this.skipUrl = this.adMarkup.companionClickTracking;
                this.viewUrl = this.adMarkup.trackingUrl;
                // Returns early because every final field has been assigned above; the defaults
                // after the switch apply only to MRAID and other types.
                return;
            case MRAID:
                // MRAID responses must carry a privacy object with optoutUrl.
                this.optOutUrl = json.getJSONObject("privacy").getString("optoutUrl");
                break;
            default:
                this.optOutUrl = "";
                break;
        }
        // Final fields the switch left unset get empty strings, and imageSize gets 0, so each is
        // assigned exactly once on every non-VAST path.
        this.title = "";
        this.bannerUrl = "";
        this.imageSize = 0;
        this.ctaButtonText = "";
        this.landingUrl = "";
        this.mediaUrl = "";
        this.imageUrl = "";
        this.companionUrl = "";
        this.clickThroughUrl = "";
        this.impressionUrl = "";
        this.errorUrl = "";
        this.skipUrl = "";
        this.viewUrl = "";
    }

    public AdResponse(Parcel source) {
        this.adId = source.readString();
        this.title = source.readString();
        this.orientation = source.readInt();
        this.bannerUrl = source.readString();
        this.imageSize = source.readInt();
        this.primaryPath = source.readString();
        this.secondaryPath = source.readString();
        this.loadedAt = source.readLong();
        this.ctaButtonText = source.readString();
        this.optOutUrl = source.readString();
        this.landingUrl = source.readString();
        this.mediaUrl = source.readString();
        this.imageUrl = source.readString();
        this.companionUrl = source.readString();
        this.clickThroughUrl = source.readString();
        this.impressionUrl = source.readString();
        this.errorUrl = source.readString();
        this.skipUrl = source.readString();
        this.viewUrl = source.readString();

        try {
            // A type string that fails to parse falls back to VAST instead of failing the
            // unparcel.
            this.adType = VastParser.parseAdType(source.readString());
        } catch (JSONException e) {
            this.adType = VastParser.AdType.VAST;
        }
    }

    /**
     * Builds a placeholder. Its paths are null, so filesExist is true; its type is VAST; and its
     * loadedAt keeps it from expiring. As a result, isPlayable returns true for it.
     */
    public AdResponse() {
        this.adId = "";
        this.adType = VastParser.AdType.VAST;
        this.adMarkup = null;
        this.title = "";
        this.orientation = 0;
        this.bannerUrl = "";
        this.imageSize = 0;
        this.loadedAt = Long.MAX_VALUE;
        this.ctaButtonText = "";
        this.optOutUrl = "";
        this.landingUrl = "";
        this.mediaUrl = "";
        this.imageUrl = "";
        this.companionUrl = "";
        this.clickThroughUrl = "";
        this.impressionUrl = "";
        this.errorUrl = "";
        this.skipUrl = "";
        this.viewUrl = "";
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<AdResponse> CREATOR = new Creator<AdResponse>() {
        public AdResponse createFromParcel(Parcel in) {
            return new AdResponse(in);
        }

        public AdResponse[] newArray(int size) {
            return new AdResponse[size];
        }
    };
}
