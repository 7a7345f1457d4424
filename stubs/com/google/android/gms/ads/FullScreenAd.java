// Stand-in part of Google Mobile Ads: what the blank full-screen ads (interstitial, rewarded,
// app-open) share. Showing one records the activity and tells the callback; dismiss() is the
// stand-in's own call for the user closing it.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private Activity shownOn;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        shownOn = activity;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }

    /** The activity this ad was last shown on, or null. */
    public Activity getShownOn() {
        return shownOn;
    }

    public void dismiss() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
