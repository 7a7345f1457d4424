package com.dortezo.chatviewapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dortezo.chatviewapp.api.logging.AppDatabase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs work off the main thread (Room refuses queries there) and returns its result. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /** Waits up to 10 s for a condition that another thread makes true. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }

    /**
     * FCM's part: finds the service for com.google.firebase.MESSAGING_EVENT through the manifest,
     * then creates and starts it as Android would, with a NEW_TOKEN intent carrying the token.
     */
    public static Service deliverToken(Context context, String token) throws ClassNotFoundException {
        ResolveInfo found = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token);
        return Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), newToken)
                .create().startCommand(0, 1).get();
    }

    /** Drops the database singleton, which outlives each test's application and files. */
    public static void resetDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("_database");
        field.setAccessible(true);
        AppDatabase database = (AppDatabase) field.get(null);
        if (database != null) database.close();
        field.set(null, null);
    }
}
