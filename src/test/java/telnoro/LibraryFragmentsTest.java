/*
 * Runs Robolectric tests over several UI helpers. They cover the browser activity's button row
 * against a shadowed WebView's history, a closeable layout's close button and click listener, a
 * countdown that posts a single callback, an immersive-mode visibility listener and a theme
 * overlay wrapper. Posted main-thread work runs only when a test idles the main looper through its
 * shadow, and that is how the tests check timing. Every assertion reads state from a shadow or
 * from the views themselves.
 */
package telnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mopub.common.CloseableLayout;
import com.mopub.common.MoPubBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import j.c_2;
import theme.ThemeOverlayHelper;
import ui.immersive.ImmersiveListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryFragmentsTest {

    @Test
    public void browserButtonsMoveOnlyWhereThereIsHistoryReloadAndClose() {
        MoPubBrowser browser = Robolectric.buildActivity(MoPubBrowser.class,
                new Intent().setData(android.net.Uri.parse("https://example.com/a"))).setup().get();
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals("https://example.com/a", web.getLastLoadedUrl());
        // The row is found by child position, first under the content frame and then its first
        // child. Indexes 0 to 3 act as back, forward, reload and close, as the clicks below show.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);

        // With no history yet, the back and forward clicks must not reach goBack or goForward.
        buttons.getChildAt(0).performClick();
        buttons.getChildAt(1).performClick();
        assertEquals(0, web.getGoBackInvocations());
        assertEquals(0, web.getGoForwardInvocations());
        // Once two entries are pushed, each of the two clicks is expected to reach the WebView
        // once.
        web.pushEntryToHistory("https://example.com/a");
        web.pushEntryToHistory("https://example.com/b");
        buttons.getChildAt(0).performClick();
        buttons.getChildAt(1).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());

        buttons.getChildAt(2).performClick();
        assertEquals(1, web.getReloadInvocations());
        buttons.getChildAt(3).performClick();
        // The close button finishes the activity.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void closeClickDisablesPlaysTellsAndReenables() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloseableLayout layout = new CloseableLayout(activity);
        activity.setContentView(layout);
        AtomicInteger closes = new AtomicInteger();
        // Assigned directly, so every close path below is counted by this single integer.
        layout.onCloseListener = closes::incrementAndGet;

        // A click disables the button at once and calls the listener. The button is enabled again
        // only after the pressed-state duration has passed on the main looper.
        layout.closeButton.performClick();
        assertFalse(layout.closeButton.isEnabled());
        assertEquals(1, closes.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        assertTrue(layout.closeButton.isEnabled());

        // kind 0 and a long click both close through a(); the long click is consumed
        new ClickActionListener(layout, 0).onClick(layout.closeButton);
        assertEquals(2, closes.get());
        assertTrue(layout.closeButton.performLongClick());
        assertEquals(3, closes.get());

        // another kind acts on a link target
        new ClickActionListener(new net.nend.android.c.LinkTarget(activity, "https://example.com/ad")).onClick(layout.closeButton);
        // The link target's click starts an activity whose data is the target URL.
        assertEquals("https://example.com/ad", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void initCountdownNotifiesOnceOnTheMainThreadAfterNCalls() {
        AtomicInteger notified = new AtomicInteger();
        // Built with a count of 2, so the callback waits for the second call.
        InitCountdownListener countdown = new InitCountdownListener(notified::incrementAndGet, 2);
        countdown.onInitializationFinished();
        shadowOf(Looper.getMainLooper()).idle();
        // One call followed by an idle loop leaves the callback unrun.
        assertEquals(0, notified.get());
        countdown.onInitializationFinished();
        // The second call posts the callback rather than running it, so the count stays 0 until
        // the looper is idled.
        assertEquals(0, notified.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notified.get());
        countdown.onInitializationFinished();
        shadowOf(Looper.getMainLooper()).idle();
        // A third call past the count does not notify again.
        assertEquals(1, notified.get());
    }

    @Test
    public void immersiveFlagsComeBackOnlyWhenTheNavigationBarShows() {
        View view = new View(Robolectric.buildActivity(Activity.class).get());
        ImmersiveListener listener = new ImmersiveListener(view);
        // Hiding the navigation bar leaves the view's flags untouched.
        listener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(0, view.getSystemUiVisibility());
        listener.onSystemUiVisibilityChange(0);
        // When the reported visibility drops to 0, the listener puts a fixed flag set back on the
        // view.
        assertEquals(0x1306, view.getSystemUiVisibility());
    }

    @Test
    public void themeOverlayWrapsOnceWithTheViewThemeOnTop() {
        Context context = Robolectric.buildActivity(Activity.class).get();
        // Without attributes the same context is returned, not a wrapper.
        assertSame(context, ThemeOverlayHelper.applyThemeOverlay(context, null, 0, 0));

        // The overlay names a dark style and android:theme a light one, so the light-theme
        // attribute shows which of the two is applied last.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.dortezo.chatviewapp.R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark")
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Material.Light")
                .build();
        Context wrapped = ThemeOverlayHelper.applyThemeOverlay(context, attrs, 0, 0);
        assertTrue(wrapped instanceof c_2);
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((c_2) wrapped).a);
        // the view's light theme is applied on top of the dark overlay
        android.util.TypedValue value = new android.util.TypedValue();
        wrapped.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        assertTrue(value.data != 0);
        // Passing an already wrapped context returns it as is, so the overlay is never stacked
        // twice.
        assertSame(wrapped, ThemeOverlayHelper.applyThemeOverlay(wrapped, attrs, 0, 0));
    }
}
