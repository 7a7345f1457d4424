// Stand-in for the video-ad SDK's task runner: runs a task in the background and hands its result
// to the callback on the main thread.
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public interface Callback {
        void onResult(Object result);
    }

    /** Yields its context while it is still alive. */
    public static class ContextTask implements Callable<Context> {
        private final WeakReference<Context> context;

        public ContextTask(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public Context call() {
            return context.get();
        }
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(Callable<T> task, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        AdExecutor.getInstance().getExecutor().execute(() -> {
            try {
                T result = task.call();
                main.post(() -> callback.onResult(result));
            } catch (Exception e) {
                Logger.log(6, "Task failed", e);
            }
        });
    }
}
