// Stand-in for the video-ad SDK's background executor and its request task (fetches a bitmap).
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutor {
    private static final AdExecutor INSTANCE = new AdExecutor();
    private final Executor executor = Executors.newCachedThreadPool();

    public static AdExecutor getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** A response parser is a downloadable. */
    public interface ResponseParser<T> extends Downloader.Downloadable<T> {
    }

    /** Fetches the request's URL and decodes the body as a bitmap (null when that fails). */
    public static class RequestTask implements Callable<Bitmap> {
        private final BitmapRequest request;
        private final String body;
        private final String method;

        public RequestTask(BitmapRequest request, String body, String method) {
            this.request = request;
            this.body = body;
            this.method = method;
        }

        @Override
        public Bitmap call() {
            try {
                byte[] bytes = Downloader.fetch(request.url, method, body);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                Logger.log(5, "Failed to fetch " + request.url, e);
                return null;
            }
        }
    }
}
