/*
 * Listener for rewarded ads that also takes callbacks for play start, completion and dismissal.
 */
package quavitro;

@Deprecated
public interface DeprecatedRewardedListener extends RewardedListener {
    void onPlayStarted(BaseVideoAd videoAd);
    void onPlayCompleted(BaseVideoAd videoAd);
    void onPlayDismissed(BaseVideoAd videoAd);
}
