/*
 * Video ad listener that also receives the Reward when a rewarded ad finishes.
 */
package quavitro;

public interface RewardedListener extends VideoAdListener {
    void onRewarded(BaseVideoAd videoAd, Reward reward);
}
