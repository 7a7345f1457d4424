/*
 * Lifecycle callbacks for a BaseVideoAd: a load that succeeds, or fails with an error code, then
 * showing, play failure, clicks and closing.
 */
package quavitro;

public interface VideoAdListener {
    void onLoaded(BaseVideoAd videoAd);
    void onFailedToLoad(BaseVideoAd videoAd, int errorCode);
    void onShown(BaseVideoAd videoAd);
    void onFailedToPlay(BaseVideoAd videoAd);
    void onAdClicked(BaseVideoAd videoAd);
    void onInformationClicked(BaseVideoAd videoAd);
    void onClosed(BaseVideoAd videoAd);
}
