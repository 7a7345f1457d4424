// Stand-in for the video-ad SDK's logger: writes to the Android log under the tag "nendSDK".
package util;

import android.util.Log;

public class Logger {
    private static final String TAG = "nendSDK";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(int priority, String message, Throwable error) {
        Log.println(priority, TAG, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
