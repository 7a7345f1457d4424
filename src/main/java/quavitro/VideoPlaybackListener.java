/*
 * Video event listener that adds start and stop callbacks for full-screen playback.
 */
package quavitro;

public interface VideoPlaybackListener extends VideoEventListener {
    void onStartFullScreenPlay(VideoAd videoAd);
    void onStopFullScreenPlay(VideoAd videoAd);
}
