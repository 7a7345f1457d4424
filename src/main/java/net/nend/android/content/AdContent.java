/*
 * Holds the shared state for one piece of ad content: content file, receivers, URL parameter and
 * run mode. Every instance gets its own main-thread bridging receiver, and subclasses fill in the
 * remaining fields after calling this constructor.
 */
package net.nend.android.content;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import net.nend.android.MraidBridgeEvent;

public class AdContent
{
    public File file;
    public ResultReceiver actionReceiver;
    public String urlParameter;
    public ResultReceiver bridgingReceiver;
    /**
     * Set to TRIAL by the constructor; subclasses can overwrite it after super().
     */
    public Mode mode;
    public static final ArrayList<Mode> MODES = new ArrayList<Mode>() {
        {
            add(Mode.NORMAL);
            add(Mode.TRIAL);
        }
    };
    public static final ArrayList<MraidBridgeEvent> LOG_TYPES = new ArrayList<MraidBridgeEvent>() {
        {
            add(MraidBridgeEvent.LOGGING);
        }
    };

    public AdContent()
    {
        mode = Mode.TRIAL;
        // Results are posted to a handler on the main looper, so they run on the UI thread
        // whatever thread sends them.
        bridgingReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // resultCode is used as a list index, so only 0 maps to an event; any other code
                // throws IndexOutOfBoundsException.
                MraidBridgeEvent logType = LOG_TYPES.get(resultCode);
                switch (logType) {
                    case LOGGING:
                        // Logging requests trigger no further action here.
                        Objects.requireNonNull(AdContent.this);
                        break;
                    default:
                        break;
                }
                super.onReceiveResult(resultCode, resultData);
            }
        };
    }

    public enum Mode
    {
        NORMAL, TRIAL
    }
}
