/*
 * Callbacks for a VideoAd's playback start, stop and completion, for opening and closing full
 * screen, and for errors with a code and message.
 */
package quavitro;

public interface VideoEventListener {
    void onStartPlay(VideoAd videoAd);
    void onStopPlay(VideoAd videoAd);
    void onCompletePlay(VideoAd videoAd);

    void onOpenFullScreen(VideoAd videoAd);
    void onCloseFullScreen(VideoAd videoAd);

    void onError(int errorCode, String errorMessage);
}
