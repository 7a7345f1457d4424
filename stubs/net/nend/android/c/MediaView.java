// Stand-in for the video-ad SDK's native video player view: a plain view.
package net.nend.android.c;

import android.content.Context;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }
}
