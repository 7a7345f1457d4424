// Stand-in for the video-ad SDK's error event reporter: keeps the reports and logs them.
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.Logger;

public class EventReporter {
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    public static void report(String name, int code, String message) {
        reports.add(name + " " + code + " " + message);
        Logger.warn(name + " " + code + ": " + message);
    }
}
