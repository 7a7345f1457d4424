// Stand-in for the video-ad SDK's promise: a value or an error, settled once. then(f) runs f on the
// value (an error skips it); when f returns a Promise, the result settles with that promise.
package promise;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Promise<T> {
    /** Told of the outcome. */
    public interface Callback {
        void onResolve(Object value);

        void onReject(Throwable error);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean settled;
    private Object value;
    private Throwable error;

    protected void settle(Object value, Throwable error) {
        List<Callback> waiting;
        synchronized (this) {
            if (settled) return;
            settled = true;
            this.value = value;
            this.error = error;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback callback : waiting) notify(callback);
    }

    private void notify(Callback callback) {
        if (error != null) callback.onReject(error);
        else callback.onResolve(value);
    }

    public void subscribe(Callback callback) {
        synchronized (this) {
            if (!settled) {
                callbacks.add(callback);
                return;
            }
        }
        notify(callback);
    }

    public void subscribe(Consumer<? super T> onValue, Consumer<Throwable> onError) {
        subscribe(new Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResolve(Object value) {
                onValue.accept((T) value);
            }

            @Override
            public void onReject(Throwable error) {
                onError.accept(error);
            }
        });
    }

    public Promise<Object> then(PromiseFunction function) {
        DeferredPromise<Object> next = new DeferredPromise<>();
        subscribe(new Callback() {
            @Override
            public void onResolve(Object value) {
                Object result;
                try {
                    result = function.apply(value);
                } catch (Throwable e) {
                    next.reject(e);
                    return;
                }
                if (result instanceof Promise) {
                    ((Promise<?>) result).subscribe(new Callback() {
                        @Override
                        public void onResolve(Object v) {
                            next.resolve(v);
                        }

                        @Override
                        public void onReject(Throwable e) {
                            next.reject(e);
                        }
                    });
                } else {
                    next.resolve(result);
                }
            }

            @Override
            public void onReject(Throwable error) {
                next.reject(error);
            }
        });
        return next;
    }
}
