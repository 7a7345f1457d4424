// Stand-in for Firebase Analytics: no analytics backend here. Logged events are written to the log
// and kept for reading back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
        events.add(new Pair<>(name, params));
    }

    /** Stand-in's own call: the events logged so far. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }
}
