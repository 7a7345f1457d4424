// Stand-in for the video-ad SDK's interstitial video activity (see VideoPlayerActivity).
package net.nend.android.internal.ui.activities.video;

public class NendAdInterstitialVideoActivity extends VideoPlayerActivity {
}
