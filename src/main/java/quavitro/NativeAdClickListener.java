package quavitro;

/**
 * Same three callbacks as NativeAdEventListener, but typed on j_2 instead of QuaviTroNative.
 */
public interface NativeAdClickListener {
    void onImpression(net.nend.android.j_2 nativeAd);

    void onClickAd(net.nend.android.j_2 nativeAd);

    void onClickInformation(net.nend.android.j_2 nativeAd);
}
