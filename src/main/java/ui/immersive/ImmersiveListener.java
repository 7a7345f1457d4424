/*
 * Listens for system UI visibility changes on a view and, whenever the navigation bar is no longer
 * hidden, reapplies the sticky immersive fullscreen flags to that same view.
 */
package ui.immersive;

import android.view.View;

import com.mopub.common.Preconditions;

public final class ImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public ImmersiveListener(final View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // once the navigation bar shows up again, go back to immersive mode
        int mask = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Example: a visibility of 0 lacks the bit, so 0 & mask is 0, which differs from mask, and
        // the flags are set again.
        if ((visibility & mask) != mask) {
            View target = view;
            Preconditions.checkNotNull(target);
            target.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
