package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner ad view that AdViewListener reports on.
 */
public class QuaviTroView extends FrameLayout {
    public QuaviTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
