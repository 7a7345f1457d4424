/*
 * Full-board ad view that wires its child views to click handlers once inflated and hands layout
 * readiness and expansion to the attached QuaviTroNative. The card and the optional action button
 * share one AdClickListener. The information button either slides itself back or asks the native
 * ad to expand, and the expanded flag tracks which. The nativeAd field must be assigned before the
 * first pre-draw pass and before any information-button click, since both call it directly.
 */
package net.nend.android;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.chatviewapp.R;

/**
 * fullboard ad view of one-board.<br>
 * this class contains {@link OnAdClickListener}, {@link AnimationListenerAdapter} sub classes.
 * <br><Br>
 *
 * 一枠用フルボードひな型です。また、このクラスは{@link OnAdClickListener}と{@link AnimationListenerAdapter}の子クラスを含みます。
 */
public class QuaviTroFullBoardView extends ConstraintLayout {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Set to true when the information button is clicked at left 0 and expansion is requested, and
     * back to false when the button slides back.
     */
    public boolean expanded = false;

    /**
     * Shared by the card and the action button, so both perform the same ad click.
     */
    public final OnClickListener cardClickListener = new AdClickListener(this);
    /**
     * click event listener for information button.
     */
    public final OnClickListener informationClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are ignored while an animation is attached to the button, so a slide cannot
            // be restarted midway.
            if (view.getAnimation() != null) {
                return;
            }

            final int sliderStartPosition = view.getLeft();

            if (sliderStartPosition != 0) {
                expanded = false;
                // Moves the button left by its own offset, so it ends at x 0. With getLeft() of
                // 240, the translation runs from 0 to -240 over 1000 ms.
                TranslateAnimation animation = new TranslateAnimation(0f, 0 - sliderStartPosition, 0f, 0f);
                animation.setDuration(1000);
                // Fill-after keeps the button drawn at its end position once the animation
                // finishes.
                animation.setFillAfter(true);
                animation.setFillEnabled(true);
                animation.setAnimationListener(new CardSlideListener(QuaviTroFullBoardView.this, view, sliderStartPosition));
                view.startAnimation(animation);
            } else {
                expanded = true;
                // A button already at left 0 counts as collapsed, so this branch expands instead
                // of sliding.
                nativeAd.expand(getContext());

            }
        }
    };
    public QuaviTroNative nativeAd;
    public OnAdClickListener adClickListener;

    public View closeButton;


    /**
     * Inflated from the layout XML. Disables force dark on Android 10 and above.
     *
     * @param context applicationContext
     * @param attrs   AttributeSet
     */
    public QuaviTroFullBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Calls the superclass directly because this class's own override always throws.
            super.setForceDarkAllowed(false);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Layout previews skip the lookups and listener wiring below.
        if (isInEditMode()) {
            return;
        }

        // The close button, card and information button IDs are required here, while the action
        // button is optional and checked for null.
        closeButton = findViewById(R.id.nend_full_board_ad_close_button);
        closeButton.setVisibility(GONE);

        findViewById(R.id.nend_full_board_ad_card).setOnClickListener(cardClickListener);
        findViewById(R.id.nend_full_board_ad_information_button).setOnClickListener(informationClickListener);
        View button = findViewById(R.id.nend_full_board_ad_action_button);
        if (button != null) {
            button.setOnClickListener(cardClickListener);
        }

        ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
            // One-shot listener: it tells the native ad that layout is ready just before the first
            // draw, then unregisters itself.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    nativeAd.onLayoutReady();

                    // The observer is fetched again because the one captured earlier may no longer
                    // be alive.
                    ViewTreeObserver vto = getViewTreeObserver();
                    if (vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                    }
                    // Returning true lets the pending frame draw.
                    return true;
                }
            });
        }
    }

    /**
     * Force dark theme setting here.
     * Setting it from outside is not allowed and always throws.
     *
     * @param allowed not used.
     */
    @Override
    public void setForceDarkAllowed(boolean allowed) {
        throw new RuntimeException("QuaviTroFullBoardView only works our defined theme...");
    }

    /**
     * set {@link OnAdClickListener}<br><br>
     * <p>
     * {@link OnAdClickListener}をセットします。
     *
     * @param adClickListener callback
     */
    public void setOnAdClickListener(OnAdClickListener adClickListener) {
        // AdClickListener reads this field to decide whether the activity's callback is notified.
        this.adClickListener = adClickListener;
    }

    /**
     * click event callback.<br><br>
     * クリックイベント用コールバック。
     */
    public interface OnAdClickListener {
    }

    /**
     * Supplies empty start and repeat handlers, so subclasses need only implement onAnimationEnd.
     */
    public static abstract class AnimationListenerAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // stub
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // stub
        }
    }

}
