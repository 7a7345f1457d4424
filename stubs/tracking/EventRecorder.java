// Stand-in for the video-ad SDK's event recorder: keeps the events and logs them.
package tracking;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.Logger;

public class EventRecorder {
    public static final List<Pair<String, Object>> events = new CopyOnWriteArrayList<>();

    public static void record(String name, Object value) {
        events.add(new Pair<>(name, value));
        Logger.debug(name + ": " + value);
    }
}
