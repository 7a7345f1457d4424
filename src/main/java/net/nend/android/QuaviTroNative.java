package net.nend.android;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import browser.UrlOpener;

/**
 * The full-board native ad: its landing URL and its information page, which the information tap
 * opens. The view tells it once, before the first draw, that its layout is ready.
 */
public class QuaviTroNative implements Parcelable {
    public final String url;
    public final String informationUrl;
    public boolean layoutReady;

    public QuaviTroNative(String url, String informationUrl) {
        this.url = url;
        this.informationUrl = informationUrl;
    }

    public void expand(Context context) {
        UrlOpener.open(context, informationUrl);
    }

    public void onLayoutReady() {
        layoutReady = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(informationUrl);
    }

    public static final Creator<QuaviTroNative> CREATOR = new Creator<QuaviTroNative>() {
        @Override
        public QuaviTroNative createFromParcel(Parcel source) {
            return new QuaviTroNative(source.readString(), source.readString());
        }

        @Override
        public QuaviTroNative[] newArray(int size) {
            return new QuaviTroNative[size];
        }
    };
}
