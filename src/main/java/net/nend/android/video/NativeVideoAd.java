/*
 * Represents a native video ad that reports its view and click events through an AdTracker and
 * passes clicks to an optional listener. It is built from an Options holder, or rebuilt from a
 * Parcel with the tracker restored to its saved state. Clicks and view tracking are ignored with a
 * warning until the tracker state is past its first constant and ad data is present. Only the ad
 * data, click option, status, tracker state and spot id cross the parcel; the icon, listeners,
 * views and references start null or empty.
 */
package net.nend.android.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import nativead.AdTracker;
import app.ad.video.BannerAdLoader;

import net.nend.android.QuaviTroNative;
import net.nend.android.VideoNativeAd;
import net.nend.android.model.NativeVideoAdData;

import quavitro.NativeAdClickListener;
import quavitro.VideoAd;

import browser.UrlOpener;

import util.Logger;
import util.TaskExecutor;

public class NativeVideoAd implements Parcelable, VideoNativeAd {
    public static final Creator<VideoNativeAd> CREATOR = new Creator<VideoNativeAd>() {
        public NativeVideoAd createFromParcel(Parcel in) {
            return new NativeVideoAd(in);
        }

        public VideoNativeAd[] newArray(int size) {
            return new VideoNativeAd[size];
        }
    };
    /**
     * The Parcel constructor uses the written ordinal as an index into this list, so its order
     * must match VideoClickOption's declaration order for adType to round-trip.
     */
    public static final ArrayList<VideoNativeAd.VideoClickOption> SUPPORTED_TYPES = new ArrayList<VideoNativeAd.VideoClickOption>() {
        {
            add(VideoNativeAd.VideoClickOption.FullScreen);
            add(VideoNativeAd.VideoClickOption.LP);
        }
    };
    public WeakReference<Context> contextRef = new WeakReference<>(null);
    public WeakReference<BannerAdLoader> adRef = new WeakReference<>(null);
    public final VideoNativeAd.VideoClickOption adType;
    public ArrayList<View> clickableViews;
    public final AdTracker tracker;
    public Set<ActionListener> actionListeners = new HashSet<>();
    public NativeVideoAdData nativeAd;
    public NativeAdClickListener listener;
    public int status;
    public final int spotId;
    public Bitmap icon;

    /**
     * The tracker starts from AdTracker's no-argument constructor.
     */
    public NativeVideoAd(NativeVideoAd.Options builder) {
        nativeAd = builder.nativeAd;
        adType = builder.adType;
        spotId = builder.spotId;
        icon = builder.icon;
        tracker = new AdTracker();
    }

    /**
     * The task runs through the TaskExecutor singleton with a callback, and the listener call
     * follows the execute call.
     */
    public void clickInformation(Context context) {
        TaskExecutor.ContextTask task = new TaskExecutor.ContextTask(context);
        TaskExecutor.getInstance().execute(task, new InformationClickCallback(this, context));
        if (this.listener != null) {
            this.listener.onClickInformation(this);
        }
    }

    /**
     * Click tracking to nativeAd.clickUrl, opening landingUrl and the listener call all happen
     * only after the activation check passes.
     */
    public void clickAd(Context c, String landingUrl) {
        Context context = c;
        if (!isActivated()) {
            Logger.warn("QuaviTroNativeVideo is not activated yet...");
            return;
        }
        tracker.send(context, this.nativeAd.clickUrl, AdTracker.State.CLICKED);
        UrlOpener.open(context, landingUrl);
        if (this.listener != null) {
            this.listener.onClickAd(this);
        }
    }

    public boolean checkVisibility(int visibilityTriggerPercent, boolean forceRecheck) {
        // The tracked flag is false whenever the tracker is null.
        return AdTracker.isVisible(this.nativeAd, this.tracker != null && this.tracker.isTracked(), visibilityTriggerPercent, forceRecheck);
    }

    public AdTracker.State getState() {
        // A null tracker reads as STANDBY.
        return this.tracker == null ? AdTracker.State.STANDBY : this.tracker.state;
    }

    public void trackView(Context c) {
        Context context = c;
        if (!isActivated()) {
            Logger.warn("QuaviTroNativeVideo is not activated yet...");
        } else {
            this.tracker.send(context, this.nativeAd.viewUrl, AdTracker.State.VIEWED);
        }
    }

    public final boolean isActivated() {
        // Requires a state whose ordinal is 1 or more, meaning any constant after the first, plus
        // non-null ad data.
        return getState().ordinal() >= 1 && this.nativeAd != null;
    }

    public void clearClickListeners() {
        if (this.clickableViews != null) {
            for (View clickTarget : this.clickableViews) {
                // VideoAd views keep their listeners. The list is then emptied so a new set of
                // views can be registered.
                if (!(clickTarget instanceof VideoAd)) {
                    clickTarget.setOnClickListener(null);
                }
            }
            this.clickableViews.clear();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the private Parcel constructor. The tracker is saved only as
     * its state ordinal.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.nativeAd, 0);
        dest.writeInt(this.adType.ordinal());
        dest.writeInt(this.status);
        dest.writeInt(getState().ordinal());
        dest.writeInt(this.spotId);
    }

    private NativeVideoAd(Parcel in) {
        this.nativeAd = (NativeVideoAdData) in.readParcelable(NativeVideoAdData.class.getClassLoader());
        this.adType = SUPPORTED_TYPES.get(in.readInt());
        this.status = in.readInt();
        // A new tracker is built from the saved ordinal through AdTracker.STATES, so that ordinal
        // must index the same constant there.
        this.tracker = new AdTracker(AdTracker.STATES.get(in.readInt()));
        this.spotId = in.readInt();
    }

    /**
     * The public constructor copies nativeAd, adType, spotId and icon from here.
     */
    public static final class Options {
        public NativeVideoAdData nativeAd;
        public VideoNativeAd.VideoClickOption adType;
        public QuaviTroNative quaviTro;
        public int spotId;
        public Bitmap icon;
    }

    public interface ActionListener {
        void onEvent();
    }
}
