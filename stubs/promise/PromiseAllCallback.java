// Stand-in for the video-ad SDK's join of two promises: each stores its result at its index; when
// the last arrives the tuple gets results 0 and 1 and the deferred resolves. An error rejects it.
package promise;

import java.util.concurrent.atomic.AtomicInteger;

public class PromiseAllCallback implements Promise.Callback {
    private final Object[] results;
    private final int index;
    private final AtomicInteger remaining;
    private final Tuple<Object, Object> tuple;
    private final DeferredPromise<Tuple<Object, Object>> deferred;

    public PromiseAllCallback(Object[] results, int index, AtomicInteger remaining, Tuple<Object, Object> tuple,
                              DeferredPromise<Tuple<Object, Object>> deferred) {
        this.results = results;
        this.index = index;
        this.remaining = remaining;
        this.tuple = tuple;
        this.deferred = deferred;
    }

    @Override
    public void onResolve(Object value) {
        results[index] = value;
        if (remaining.decrementAndGet() == 0) {
            tuple.first = results[0];
            tuple.second = results[1];
            deferred.resolve(tuple);
        }
    }

    @Override
    public void onReject(Throwable error) {
        deferred.reject(error);
    }
}
