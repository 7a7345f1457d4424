/*
 * Video ad listener extended with callbacks for play start, completion and dismissal.
 */
package quavitro;

@Deprecated
public interface DeprecatedVideoAdListener extends VideoAdListener {
    void onPlayStarted(BaseVideoAd videoAd);

    void onPlayCompleted(BaseVideoAd videoAd);

    void onPlayDismissed(BaseVideoAd videoAd);
}
