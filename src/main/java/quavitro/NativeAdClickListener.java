package quavitro;

/**
 * Same three callbacks as NativeAdEventListener, but typed on VideoNativeAd instead of QuaviTroNative.
 */
public interface NativeAdClickListener {
    void onImpression(net.nend.android.VideoNativeAd nativeAd);

    void onClickAd(net.nend.android.VideoNativeAd nativeAd);

    void onClickInformation(net.nend.android.VideoNativeAd nativeAd);
}
