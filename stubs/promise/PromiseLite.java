// Stand-in for the video-ad SDK's promise factory: settled promises, and work run on an executor.
package promise;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class PromiseLite {
    public static <T> Promise<T> resolve(T value) {
        DeferredPromise<T> promise = new DeferredPromise<>();
        promise.resolve(value);
        return promise;
    }

    public static Promise<Object> reject(Throwable error) {
        DeferredPromise<Object> promise = new DeferredPromise<>();
        promise.reject(error);
        return promise;
    }

    public static <T> Promise<T> create(Executor executor, Callable<T> work) {
        DeferredPromise<T> promise = new DeferredPromise<>();
        executor.execute(() -> {
            T value;
            try {
                value = work.call();
            } catch (Throwable e) {
                promise.reject(e);
                return;
            }
            promise.resolve(value);
        });
        return promise;
    }
}
