package net.nend.android;

/**
 * A native video ad, and what a click on it opens.
 */
public interface VideoNativeAd {
    enum VideoClickOption {
        FullScreen,
        LP
    }
}
