/*
 * Checks the subject classes on a single thread. These are a publish subject that fans values out
 * to its current recorders and keeps its end signal for later ones, a serializing wrapper that
 * queues signals sent from inside a delivery and replays them afterwards, and the error and
 * scheduler hooks. Each test reads back a Recorder's text log or the exceptions that reach the
 * thread's uncaught handler. The assertions compare whole lists, so the order of the entries is
 * what gets checked.
 */
package rx.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import b9.f_2;
import d9.b_2;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.schedulers.Schedulers;
import zenvotec.ReactiveHooks;

public class SubjectsTest {

    /** Records every signal as text. */
    static class Recorder implements f_2<String> {
        /**
         * Kept in arrival order, and compared against whole expected lists, so an extra or
         * reordered entry fails the test.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Holds the handle from the last a call, so a test can call b on it, as the publish test
         * does to silence the second recorder.
         */
        b_2 disposable;

        @Override public void a(b_2 d) { disposable = d; events.add("subscribe"); }
        @Override public void d(Throwable e) { events.add("error " + e.getMessage()); }
        @Override public void e() { events.add("complete"); }
        @Override public void g(String v) { events.add(v); }
    }

    /** Runs code with the current thread's uncaught handler capturing what it gets. */
    private static List<Throwable> capturingUncaught(Runnable code) {
        List<Throwable> caught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        // The old handler is saved so the finally block can restore it even if code throws.
        // Without that, later tests on this thread would keep adding to a stale list.
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> caught.add(e));
        try {
            code.run();
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        return caught;
    }

    @Test
    public void publishDeliversToCurrentObserversAndStoresTheEnd() {
        PublishSubjectImpl<String> subject = new PublishSubjectImpl<>();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        subject.b(first);
        subject.g("a");
        subject.b(second);
        // The test expects b on second's handle, called before "b" is sent, to keep second's log
        // at just "subscribe".
        second.disposable.b();
        subject.g("b");
        // The null value is expected to reach first as an error with the fixed message, so first's
        // log ends with that error instead of a value.
        subject.g(null);
        assertEquals(List.of("subscribe", "a", "b", "error onNext called with null. Null values are generally not allowed in 2.x operators and sources."), first.events);
        assertEquals(List.of("subscribe"), second.events);

        Recorder late = new Recorder();
        // A recorder added after the end still gets the stored error as its last event.
        subject.b(late);
        assertEquals("error onNext called with null. Null values are generally not allowed in 2.x operators and sources.", late.events.get(late.events.size() - 1));

        // A second error after the end has no recorder left to reach, so it must arrive at the
        // uncaught handler wrapped as UndeliverableException.
        List<Throwable> caught = capturingUncaught(() -> subject.d(new RuntimeException("late")));
        assertTrue(caught.get(0) instanceof UndeliverableException);
    }

    @Test
    public void serializedReplaysReentrantSignalsInOrder() {
        PublishSubjectImpl<String> actual = new PublishSubjectImpl<>();
        SerializedSubject<String> serialized = new SerializedSubject<>(actual);
        // This recorder calls back into the wrapper from inside g, so "2", "3" and the completion
        // are sent while "1" is still being delivered.
        Recorder recorder = new Recorder() {
            @Override public void g(String v) {
                super.g(v);
                if (v.equals("1")) {
                    serialized.g("2");
                    serialized.g("3");
                    serialized.e();
                }
            }
        };
        serialized.b(recorder);
        serialized.g("1");
        // The queued signals are replayed after "1" returns, in the order they were sent, without
        // nesting inside g.
        assertEquals(List.of("subscribe", "1", "2", "3", "complete"), recorder.events);
        // After the completion "4" is dropped, which leaves five entries.
        serialized.g("4");
        assertEquals(5, recorder.events.size());
        // An error sent after completion goes once to the uncaught handler instead of to the
        // recorder.
        assertEquals(1, capturingUncaught(() -> serialized.d(new IllegalStateException("after"))).size());
    }

    @Test
    public void serializedQueuedErrorEndsTheReplay() {
        List<String> events = new ArrayList<>();
        List<SerializedSubject<String>> serialized = new ArrayList<>();
        // The one-element list lets the anonymous subject reach the wrapper that is built around
        // it after the subject itself is created.
        serialized.add(new SerializedSubject<>(new SubjectBase<String>() {
            @Override protected void f(f_2<? super String> observer) { }
            @Override public void a(b_2 d) { }
            @Override public void d(Throwable e) { events.add("error " + e.getMessage()); }
            @Override public void e() { events.add("complete"); }
            @Override public void g(String v) {
                events.add(v);
                if (v.equals("1")) {
                    // five values fill one chunk and start the next; the error takes the queue's head
                    for (String next : List.of("2", "3", "4", "5", "6")) {
                        serialized.get(0).g(next);
                    }
                    serialized.get(0).d(new IllegalStateException("stop"));
                }
            }
        }));
        serialized.get(0).g("1");
        // None of the five queued values reach events; only the error follows "1".
        assertEquals(List.of("1", "error stop"), events);
    }

    @Test
    public void reportErrorWrapsAllButBugsAndRequireSchedulerChecksIt() {
        // All three reports happen in one capture, so the caught list holds them in call order.
        List<Throwable> caught = capturingUncaught(() -> {
            ReactiveHooks.reportError(null);
            ReactiveHooks.reportError(new IllegalArgumentException("bug"));
            ReactiveHooks.reportError(new java.io.IOException("io"));
        });
        // A null report comes out as NullPointerException, IllegalArgumentException passes through
        // unwrapped, and IOException is wrapped as UndeliverableException.
        assertTrue(caught.get(0) instanceof NullPointerException);
        assertTrue(caught.get(1) instanceof IllegalArgumentException);
        assertTrue(caught.get(2) instanceof UndeliverableException);

        Scheduler io = Schedulers.io();
        // requireScheduler returns the callable's scheduler unchanged. For a null result it throws
        // NullPointerException with a fixed message, and it wraps a checked exception in a
        // RuntimeException whose cause is the thrown one.
        assertSame(io, ReactiveHooks.requireScheduler(() -> io));
        assertEquals("Scheduler Callable result can't be null",
                assertThrows(NullPointerException.class, () -> ReactiveHooks.requireScheduler(() -> null)).getMessage());
        assertTrue(assertThrows(RuntimeException.class, () -> ReactiveHooks.requireScheduler(() -> {
            throw new Exception("checked");
        })).getCause().getMessage().equals("checked"));
    }
}
