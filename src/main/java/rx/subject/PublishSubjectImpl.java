/*
 * Broadcasts values, errors and completion to every registered subscriber, held in an array that
 * is replaced and never edited: f adds by copy and compare-and-set, remove (reached through
 * PublishSubscription.b) drops the same way, and g walks whichever array is current. A call to d
 * or e swaps in the terminated array, which stops delivery and makes later f calls replay the
 * outcome instead of registering. empty and terminated are both zero-length, so the states are
 * told apart by identity.
 */
package rx.subject;

import b9.f_2;
import d9.b_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubjectImpl<T> extends SubjectBase<T> {
    /**
     * Every state check compares against this instance with ==, so no other zero-length array may
     * stand in for it.
     */
    public static final PublishSubscription[] terminated = new PublishSubscription[0];

    public final AtomicReference<PublishSubscription<T>[]> subscribers;
    public static final PublishSubscription[] empty = new PublishSubscription[0];
    public Throwable error;

    public PublishSubjectImpl() {
        subscribers = new AtomicReference(empty);
    }

    @Override
    public void a(b_2 s) {
        // Once terminated, s.b() is called at once; before that the call does nothing.
        if (subscribers.get() == terminated) {
            s.b();
        }
    }

    @Override
    public void d(Throwable t) {
        if (subscribers.get() == terminated) {
            zenvotec.ReactiveHooks.reportError(t);
            return;
        }
        if (t == null) {
            t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        // Written before getAndSet publishes terminated, so f, after reading terminated, sees this
        // error and replays it.
        this.error = t;

        for (PublishSubscription<T> consumer : subscribers.getAndSet(terminated)) {

            // A disposed observer gets no signal; its error goes to ReactiveHooks.reportError instead.
            if (consumer.get()) {
                zenvotec.ReactiveHooks.reportError(t);
            } else {

                consumer.downstream.d(t);

            }
        }
    }

    @Override
    public void e() {
        if (subscribers.get() == terminated) {
            return;
        }
        // getAndSet gives the live array to only one of two racing terminal calls; the other
        // receives terminated, which is zero-length, so no subscriber is signalled twice.
        for (PublishSubscription<T> consumer : subscribers.getAndSet(terminated)) {
            if (!consumer.get()) {
                consumer.downstream.e();
            }
        }
    }

    @Override
    public void f(f_2<? super T> observer) {
        PublishSubscription<T> consumer = new PublishSubscription<>(observer, this);
        // The observer gets its subscription before being added, so it may dispose inside a; the
        // check after the loop removes the entry that remove could not find yet.
        observer.a(consumer);
        boolean addSuccess;
        for (;;) {
            PublishSubscription<T>[] current = subscribers.get();
            if (current == terminated) {
                addSuccess = false;
                break;
            }
            int len = current.length;
            @SuppressWarnings("unchecked")
            PublishSubscription<T>[] next = new PublishSubscription[len + 1];
            System.arraycopy(current, 0, next, 0, len);
            next[len] = consumer;
            if (subscribers.compareAndSet(current, next)) {
                addSuccess = true;
                break;
            }
        }

        if (addSuccess) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (consumer.get()) {
                remove(consumer);
            }
        } else {
            // d stores error and e does not, so a late subscriber gets d after an error end and e
            // after a completed one.
            Throwable ex = error;
            if (ex != null) {
                observer.d(ex);
            } else {
                observer.e();
            }
        }

    }

    @Override
    public void g(T value) {
        if (subscribers.get() == terminated) {
            return;
        }
        if (value == null) {
            d(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        for (PublishSubscription<T> consumer : subscribers.get()) {
            if (!consumer.get()) {
                consumer.downstream.g(value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void remove(PublishSubscription<T> consumer) {
        for (;;) {
            PublishSubscription<T>[] current = subscribers.get();
            if (current == terminated || current == empty) {
                return;
            }

            int len = current.length;

            int index = -1;
            for (int i = 0; i < len; i++) {
                if (current[i] == consumer) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                return;
            }
            PublishSubscription<T>[] next;

            // Removing the last subscriber leaves the shared empty array; otherwise the two copies
            // skip index, e.g. len 3 and index 1 copy slot 0, then slot 2 into next[1].
            if (len == 1) {
                next = empty;
            } else {
                next = new PublishSubscription[len - 1];
                System.arraycopy(current, 0, next, 0, index);
                System.arraycopy(current, index + 1, next, index, len - index - 1);
            }
            // A failed compare-and-set means the array changed meanwhile, so the search restarts
            // on the new one.
            if (subscribers.compareAndSet(current, next)) {
                return;
            }
        }
    }

    public static final class PublishSubscription<T> extends AtomicBoolean implements b_2 {

        /** The actual subscriber. */
        public final f_2<? super T> downstream;
        /** The parent subject state. */
        public final PublishSubjectImpl<T> parent;

        /**
         * Wraps the actual observer and the parent subject.
         *
         * @param actual the actual observer
         * @param parent the parent subject
         */
        public PublishSubscription(final f_2<? super T> actual, final PublishSubjectImpl<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void b() {
            // compareAndSet lets disposal run once; the set flag also makes g and e skip this
            // subscription and d send its error to ReactiveHooks.reportError instead.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

    }

}
