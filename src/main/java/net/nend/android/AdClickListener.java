/*
 * Reacts to a click by first opening the ad's URL through UrlOpener and only then notifying the
 * full-board activity. The notice goes to the callback that activity registered under its
 * position.
 */
package net.nend.android;

import android.view.View;

import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity.ActivityAdClickListener;

import browser.UrlOpener;

public class AdClickListener implements View.OnClickListener {

    public final QuaviTroFullBoardView adView;

    public AdClickListener(QuaviTroFullBoardView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        UrlOpener.open(view.getContext(), adView.nativeAd.url);

        QuaviTroFullBoardView.OnAdClickListener listener = adView.adClickListener;
        // Only the activity's own listener has a position; a caller's own listener gets no callback.
        if (listener instanceof ActivityAdClickListener) {
            int position = ((ActivityAdClickListener) listener).activity.position;
            NendAdFullBoardActivity.ActionCallback callback = NendAdFullBoardActivity.CallbackRegistry.callbacks.get(position);
            // A position with no registered callback is skipped, so the click still opens the URL
            // without notifying anyone.
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
