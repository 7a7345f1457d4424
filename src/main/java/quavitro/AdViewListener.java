package quavitro;

import java.util.EventListener;

import net.nend.android.QuaviTroView;

/**
 * Receive, failure, click and dismiss callbacks for a QuaviTroView.
 */
public interface AdViewListener extends EventListener {
    void onReceiveAd(QuaviTroView adView);
    void onFailedToReceiveAd(QuaviTroView adView);
    void onClick     (QuaviTroView adView);
    void onDismissScreen(QuaviTroView adView);
}
