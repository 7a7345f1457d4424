// Stand-in for Firebase Crashlytics: no crash backend here. Recorded exceptions are written to the
// log and kept for reading back.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<Throwable> recorded = new CopyOnWriteArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
        recorded.add(throwable);
    }

    /** Stand-in's own call: the exceptions recorded so far. */
    public List<Throwable> getRecordedExceptions() {
        return recorded;
    }
}
