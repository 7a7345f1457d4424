// Stand-in for the video-ad SDK's native video player view (shrunk name kept): a plain view.
package net.nend.android.c;

import android.content.Context;
import android.view.View;

public class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}
