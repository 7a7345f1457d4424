/*
 * Callbacks for play start, completion and dismissal of a BaseVideoAd, apart from VideoAdListener.
 */
package quavitro;

public interface VideoAdStateListener {
    void onPlayStarted(BaseVideoAd videoAd);

    void onPlayCompleted(BaseVideoAd videoAd);

    void onPlayDismissed(BaseVideoAd videoAd);
}
