/*
 * Serializes calls into the wrapped subject actual so that only one thread calls it at a time. The
 * first caller sets emitting under the lock and calls actual directly, while callers arriving
 * meanwhile append their signal to queue and return, and drain then replays what was queued. done,
 * set by d or e, makes later signals return, cancel or go to ReactiveHooks.reportError. queue and
 * emitting are only read and written while holding the lock on this.
 */
package rx.subject;

import b9.f_2;
import d9.b_2;

import p9.d_2;

public final class SerializedSubject<T> extends SubjectBase<T> {

    /*
     * Set once a terminal signal has been received.
     */
    public volatile boolean done;

    /**
     * Created on first need for signals that arrive while another thread is emitting; drain sets
     * it back to null each time it takes it.
     */
    public p9.a_2<Object> queue;
    public boolean emitting;

    public final SubjectBase<T> actual;

    public SerializedSubject(SubjectBase<T> actual) {

        this.actual = actual;
    }

    public void a(b_2 s) {

        boolean cancel;
        // done is read outside the lock as a fast path and checked again inside, since a terminal
        // call may have set it in between.
        if (!done) {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    cancel = false;
                    if (emitting) {
                        p9.a_2<Object> q = queue;
                        if (q == null) {
                            q = new p9.a_2<>(4);
                            queue = q;
                        }
                        // Wrapped in d_2.a_2 so drain can tell it from a plain value and pass it
                        // to actual.a rather than g.
                        q.a(new d_2.a_2(s));
                        return;
                    }
                    emitting = true;
                }
            }
        } else {
            cancel = true;
        }
        if (cancel) {
            s.b();
        } else {
            actual.a(s);
            drain();
        }
    }

    /**
     * After a terminal signal, a further error goes to ReactiveHooks.reportError rather than to actual.
     */
    public void d(Throwable t) {
        if (done) {
            zenvotec.ReactiveHooks.reportError(t);
            return;
        }
        boolean reportError = false;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    p9.a_2<Object> q = queue;
                    if (q == null) {
                        q = new p9.a_2<>(4);
                        queue = q;
                    }
                    // the error replaces the first queued entry
                    q.a[0] = new d_2.b_2(t);
                    return;
                }
                // emitting is left set after forwarding; since done is now true, every later call
                // returns before queueing, so no drain is needed.
                emitting = true;
            }
        }
        if (reportError) {
            zenvotec.ReactiveHooks.reportError(t);
            return;
        }

        actual.d(t);
    }

    public void e() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                p9.a_2<Object> aq = queue;
                if (aq == null) {
                    aq = new p9.a_2<>(4);
                    queue = aq;
                }
                // Queued as the COMPLETE marker so that drain calls actual.e when it reaches it.
                aq.a(d_2.COMPLETE);
                return;
            }
            emitting = true;
        }
        actual.e();
    }

    @Override public void f(f_2<? super T> observer) {
        actual.b(observer);
    }

    public void g(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                p9.a_2<Object> q = queue;
                if (q == null) {
                    q = new p9.a_2<>(4);
                    queue = q;
                }
                q.a(t);
                return;
            }
            emitting = true;
        }
        // actual.g runs outside the lock so other threads only queue while it runs; drain
        // afterwards delivers what they added.
        actual.g(t);
        drain();
    }

    /**
     * Takes the whole queue under the lock and replays it outside it. emitting is cleared only
     * when a pass finds the queue empty, so signals queued during a replay are delivered on the
     * next pass. A terminal signal ends the replay; nothing queued after it is delivered.
     */
    public void drain() {
        p9.a_2<Object> q;
        for (;;) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    // emitting is cleared in the same locked step that finds the queue empty, so
                    // no signal can be queued without a thread left to drain it.
                    emitting = false;
                    return;
                }
                queue = null;
            }
            // chunks hold 4 entries each; the last slot links to the next chunk
            chunks:
            for (Object[] chunk = q.a; chunk != null; chunk = (Object[]) chunk[4]) {
                for (int i = 0; i < 4; i++) {
                    Object o = chunk[i];
                    // A null slot marks the unused end of a chunk and ends the walk of that chunk.
                    if (o == null) {
                        break;
                    }
                    f_2 observer = actual;
                    boolean terminal;
                    if (o == d_2.COMPLETE) {
                        observer.e();
                        terminal = true;
                    } else if (!(o instanceof d_2.b_2)) {
                        if (o instanceof d_2.a_2) {
                            observer.a(((d_2.a_2) o).s);
                        } else {
                            // Anything that is not a marker or wrapper is a plain value and goes
                            // to g.
                            observer.g(o);
                        }
                        terminal = false;
                    } else {
                        observer.d(((d_2.b_2) o).s);
                        terminal = true;
                    }
                    if (terminal) {
                        break chunks;
                    }
                }
            }
        }
    }
}
