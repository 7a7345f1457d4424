/*
 * Long-click handler that closes the given CloseableLayout through performClose.
 */
package telnoro;

import android.view.View;

import com.mopub.common.CloseableLayout;

public final class CloseLongClickListener implements View.OnLongClickListener {
    public final CloseableLayout closeLayout;

    public CloseLongClickListener(CloseableLayout closeLayout) { this.closeLayout = closeLayout; }

    @Override
    public final boolean onLongClick(View v) {
        closeLayout.performClose();

        // Returning true marks the long click as consumed, so no ordinary click follows it.
        return true;
    }
}
