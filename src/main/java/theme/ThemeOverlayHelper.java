/*
 * Gives a view a context that carries the materialThemeOverlay from its attributes or default
 * style. The overlay id is read first. If it is non-zero and the context is not already a c_2
 * whose a equals that id, a new c_2 is built from the context and that id, and the view's own
 * theme is layered over it. In every other case the original context is returned unchanged.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mopub.mobileads.R;

import j.c_2;

public class ThemeOverlayHelper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.dortezo.chatviewapp.R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet attrs,
                                            int defStyleAttr, int defStyleRes) {
        final TypedArray overlayAttr;
        overlayAttr = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        final int overlayResId = overlayAttr.getResourceId(0, 0);
        overlayAttr.recycle();

        // This check avoids building a second c_2 when the context already carries this overlay
        // id.
        final boolean isAlreadyThemedContext = context instanceof c_2
                && ((c_2) context).a == overlayResId;

        if (overlayResId != 0 && !isAlreadyThemedContext) {
            c_2 themedContext = new c_2(context, overlayResId);

            // The theme set on the view itself is applied on top of the overlay
            TypedArray themeAttr = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = themeAttr.getResourceId(0, 0);
            int styleResId = themeAttr.getResourceId(1, 0);
            themeAttr.recycle();

            // android:theme takes precedence, and the second attribute is used only when the first
            // is 0. E.g. themeResId 0 with a non-zero styleResId applies styleResId with force set
            // to true, overriding the overlay's values.
            final int realThemeResId = themeResId == 0 ? styleResId: themeResId;

            if (realThemeResId != 0) {
                themedContext.getTheme().applyStyle(realThemeResId, true);
            }

            return themedContext;
        }

        return context;
    }
}
