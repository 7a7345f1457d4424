/*
 * Tests two ad screens under a plain Application: NendAdFullBoardActivity, built from an intent
 * that carries a QuaviTroNative ad and a listener key into CallbackRegistry, and MraidContent's
 * building of the MraidActivity intent. The full-board test follows taps on the card, the action
 * button and the information button, including the information button's expanded flag and its
 * slide-back animation. The MRAID test reads back the extras bundle, once with a real
 * ResultReceiver and once with null.
 */
package net.nend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;

import com.dortezo.chatviewapp.R;

import net.nend.android.content.EmptyResultReceiver;
import net.nend.android.content.MraidContent;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;
import net.nend.android.internal.ui.activities.mraid.MraidActivity;
import net.nend.android.model.VideoAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullBoardAndMraidTest {

    @Test
    public void fullBoardTapsOpenTheAdAndRunTheRegisteredCallback() {
        AtomicInteger actions = new AtomicInteger();
        // Registers a callback under key 77; the intent's listener key 77 ties the activity to it.
        NendAdFullBoardActivity.CallbackRegistry.callbacks.append(77, actions::incrementAndGet);
        Intent intent = new Intent().putExtra("QuaviTroFullBoardNativeAd", new QuaviTroNative("https://shop.example/lp", "https://ads.example/info"))
                .putExtra("QuaviTroFullBoardListenerKey", 77);
        NendAdFullBoardActivity activity = Robolectric.buildActivity(NendAdFullBoardActivity.class, intent).setup().get();
        QuaviTroFullBoardView view = (QuaviTroFullBoardView) activity.findViewById(R.id.nend_full_board_ad_card).getParent();
        // The close button starts hidden.
        assertEquals(View.GONE, view.closeButton.getVisibility());

        activity.findViewById(R.id.nend_full_board_ad_card).performClick();
        assertEquals("https://shop.example/lp", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.nend_full_board_ad_action_button).performClick();
        assertEquals("https://shop.example/lp", shadowOf(activity).getNextStartedActivity().getDataString());
        // Card and action button each start an intent for the first URL and run the registered
        // callback once, so the count reaches 2.
        assertEquals(2, actions.get());
        // a listener of the caller's own only lets the tap open the ad
        view.setOnAdClickListener(new QuaviTroFullBoardView.OnAdClickListener() { });
        activity.findViewById(R.id.nend_full_board_ad_card).performClick();
        assertEquals("https://shop.example/lp", shadowOf(activity).getNextStartedActivity().getDataString());
        // The count stays at 2, so the registered callback no longer runs once a listener of the
        // caller's own is set.
        assertEquals(2, actions.get());

        View information = activity.findViewById(R.id.nend_full_board_ad_information_button);
        // Gives the button a laid-out box at left 0, so the later offset has a start position to
        // return to.
        information.layout(0, 0, 100, 50);
        information.performClick();
        // The first click at the start position expands the view and opens the second URL.
        assertTrue(view.expanded);
        assertEquals("https://ads.example/info", shadowOf(activity).getNextStartedActivity().getDataString());

        // moved away from its start, it slides back and its layout returns to the start
        information.offsetLeftAndRight(300);
        // A click while moved collapses the view and attaches an animation.
        information.performClick();
        assertFalse(view.expanded);
        assertNotNull(information.getAnimation());
        // Steps the main looper 20 ms at a time, at most 80 frames (1.6 s), until the animation
        // has been cleared.
        for (int frame = 0; frame < 80 && information.getAnimation() != null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(0, information.getLeft());
        assertEquals(null, information.getAnimation());
    }

    @Test
    public void mraidContentBuildsTheActivityIntentWithItsBundle() throws Exception {
        // Only the path is used; no file is created, and the intent's paths are derived from this
        // one.
        File index = new File("/cache/ad1/mraid_index.html");
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper()));
        VideoAd ad = new VideoAd(new JSONObject().put("id", "ad1").put("urlParams", new JSONObject().put("uid", "u 1")));
        MraidContent content = new MraidContent(index, ad.urlParams, receiver);
        Intent intent = content.createIntent(Robolectric.buildActivity(android.app.Activity.class).get(), ad, 12);
        Bundle extras = intent.getExtras();
        assertEquals(MraidActivity.class.getName(), intent.getComponent().getClassName());
        // The root dir is the index file's parent directory.
        assertEquals("/cache/ad1", extras.getString("content_root_dir"));
        assertEquals("/cache/ad1/mraid_index.html", extras.getString("content_absolute_path"));
        // The space in "u 1" is URL-encoded as '+'.
        assertEquals("uid=u+1", extras.getString("content_url_parameter"));
        assertSame(receiver, extras.getParcelable("mraid_action_receiver"));
        assertEquals("ad1", ((VideoAd) extras.getParcelable("nend2Ad")).id);
        assertEquals(12, extras.getInt("spotId"));
        assertEquals(0, extras.getInt("execution_type"));
        assertNotNull(extras.getParcelable("mraid_bridging_receiver"));

        // With a null receiver an EmptyResultReceiver takes its place, and the ad extra is left
        // out of the bundle.
        Bundle empty = new MraidContent(index, "", null).createIntent(Robolectric.buildActivity(android.app.Activity.class).get(), ad, 12).getExtras();
        assertTrue(empty.getParcelable("mraid_action_receiver") instanceof EmptyResultReceiver);
        assertFalse(empty.containsKey("nend2Ad"));
    }
}
