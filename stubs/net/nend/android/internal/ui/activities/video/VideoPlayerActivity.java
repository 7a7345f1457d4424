// Stand-in for the video-ad SDK's video player (a renderer, not rebuilt): the video it is handed
// plays to its end at once. It reports to the ad's result receiver: 1 shown, 2 completed.
package net.nend.android.internal.ui.activities.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class VideoPlayerActivity extends Activity {
    public static final int RESULT_SHOWN = 1;
    public static final int RESULT_COMPLETED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("resultReceiver");
        if (receiver != null) {
            receiver.send(RESULT_SHOWN, null);
            receiver.send(RESULT_COMPLETED, null);
        }
        finish();
    }
}
