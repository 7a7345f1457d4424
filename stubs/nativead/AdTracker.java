// Stand-in for the video-ad SDK's native ad tracker: its state (STANDBY until the ad is loaded),
// and tracking hits sent to the ad's URLs in the background. A view is counted once.
package nativead;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import net.nend.android.model.NativeVideoAdData;
import util.AdExecutor;
import util.Downloader;
import util.Logger;

public class AdTracker {
    public enum State {
        STANDBY,
        LOADED,
        VIEWED,
        CLICKED
    }

    public static final List<State> STATES = Arrays.asList(State.values());

    public State state;
    private boolean viewTracked;

    public AdTracker() {
        this(State.LOADED);
    }

    public AdTracker(State state) {
        this.state = state;
        this.viewTracked = state == State.VIEWED;
    }

    public void send(Context context, String url, State event) {
        if (event == State.VIEWED) {
            if (viewTracked) return;
            viewTracked = true;
        }
        state = event;
        AdExecutor.getInstance().getExecutor().execute(() -> {
            try {
                Downloader.fetch(url, "GET", null);
            } catch (Exception e) {
                Logger.log(5, "Tracking failed: " + url, e);
            }
        });
    }

    public boolean isTracked() {
        return viewTracked;
    }

    /** Counts as visible with ad data and a trigger percent in 1..100, when not yet counted or when forced. */
    public static boolean isVisible(NativeVideoAdData ad, boolean tracked, int percent, boolean force) {
        return ad != null && percent > 0 && percent <= 100 && (force || !tracked);
    }
}
