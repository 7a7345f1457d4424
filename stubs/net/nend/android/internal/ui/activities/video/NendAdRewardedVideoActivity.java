// Stand-in for the video-ad SDK's rewarded video activity (see VideoPlayerActivity).
package net.nend.android.internal.ui.activities.video;

public class NendAdRewardedVideoActivity extends VideoPlayerActivity {
}
