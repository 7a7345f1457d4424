package net.nend.android;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the information button's slide back: the animation is cleared and the button's layout is
 * moved by the slid distance, so its left edge is at its start again.
 */
public class CardSlideListener extends QuaviTroFullBoardView.AnimationListenerAdapter {
    public final QuaviTroFullBoardView adView;
    public final View button;
    public final int start;

    public CardSlideListener(QuaviTroFullBoardView adView, View button, int start) {
        this.adView = adView;
        this.button = button;
        this.start = start;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.clearAnimation();
        button.offsetLeftAndRight(-start);
    }
}
