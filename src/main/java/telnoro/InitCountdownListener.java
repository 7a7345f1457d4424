/*
 * Counts down initialization completions and, once the given number have finished, notifies the
 * wrapped listener on the main thread. Each onInitializationFinished call lowers the shared count.
 * When the count reaches zero or below, a runnable is posted to the main looper to make the call.
 */
package telnoro;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.Preconditions;
import com.mopub.common.SdkInitializationListener;

public class InitCountdownListener implements SdkInitializationListener {

    public int remainingCount;
    public SdkInitializationListener listener;

    public InitCountdownListener(SdkInitializationListener listener, int count) {
        // A null listener is rejected here.
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        remainingCount = count;
        return;
    }

    @Override
    public void onInitializationFinished() {
        --remainingCount;

        // Because the check is <= 0, a count of zero or less at construction fires on the first
        // call.
        if (remainingCount <= 0) {
            final Handler handler = new Handler(Looper.getMainLooper());
        Runnable notifyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInitializationFinished();
                            // Clearing listener means runnables posted by later calls, which push
                            // the count below zero, find null and do nothing, so the wrapped
                            // listener is notified once.
                            listener = null;
                        }
                        return;
                    }
                };
            handler.post(notifyRunnable);
        }
    }
}
