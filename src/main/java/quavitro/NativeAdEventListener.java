package quavitro;

import net.nend.android.QuaviTroNative;

/**
 * Impression and click callbacks for a QuaviTroNative, including the information button.
 */
public interface NativeAdEventListener {

    void onImpression(QuaviTroNative adNative);
    void onClickAd(QuaviTroNative adNative);
    void onClickInformation(QuaviTroNative adNative);
}
