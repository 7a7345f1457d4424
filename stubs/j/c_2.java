// Stand-in for appcompat's ContextThemeWrapper under the name its callers use (j.c_2): a theme
// wrapper that keeps the theme it was built with in `a`.
package j;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
