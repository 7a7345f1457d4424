// Stand-in for the video-ad SDK's deferred promise: settled from outside.
package promise;

public class DeferredPromise<T> extends Promise<T> {
    public void resolve(T value) {
        settle(value, null);
    }

    public void reject(Throwable error) {
        settle(null, error);
    }
}
