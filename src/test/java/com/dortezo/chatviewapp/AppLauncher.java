/*
 * Starts the local API server once for the class and publishes its URL as the api.host system
 * property. Only then does it build MainActivity, so the app has the server from its first
 * request. The run sends one message, pumps the main looper until the reply is listed, then lays
 * out and draws the decor view at a fixed 1080 × 1920 px size. It records the analytics list size
 * before the token delivery, so only the events that delivery causes are printed.
 */
package com.dortezo.chatviewapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import standin.ApiServer;

/**
 * The start: runs the app in its host, Robolectric, as Android would. Not part of the test run;
 * start it with the command in the README. It sends the message given by -Dmessage (default
 * "Hello!"), prints the texts on the screen and writes target/screen.png, then delivers the push
 * token as FCM would and prints the analytics events that it logged.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppLauncher {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.url());
    }

    @Test
    public void start() throws Exception {
        // Creates androidx startup's InitializationProvider under the app's authority so that its
        // initializers run, as they would when the manifest's provider is created.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dortezo.chatviewapp.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.editText.setText(System.getProperty("message", "Hello!"));
        activity.sendButton.performClick();
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs due main-thread work so that results reach the chat list, then sleeps 50
        // ms. Waiting stops once the list holds the sent message and its reply, or after 10 s,
        // after which the screen is dumped as it stands.
        while (activity.chatView.getList().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole view tree at exactly the bitmap's size, so the text dump
        // and the drawing see the same positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== screen texts ==");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/screen.png ==");

        // FCM's part: the token delivered to the service that the manifest declares for it
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        // The logged-event list grows in place, so remembering its size here lets the loop below
        // print only the events the token delivery adds.
        int before = events.size();
        TestSupport.deliverToken(activity, FirebaseMessaging.getInstance().getToken().getResult());
        System.out.println("== push token delivered; analytics events logged ==");
        for (Pair<String, Bundle> event : events.subList(before, events.size())) {
            System.out.println(event.first + " " + event.second);
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses. Line breaks become spaces so that
            // each view prints on one line.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println(shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
