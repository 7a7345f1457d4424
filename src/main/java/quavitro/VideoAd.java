package quavitro;

import android.content.Context;

/**
 * Only passes the context on to MediaView and adds no behavior of its own.
 */
public class VideoAd extends net.nend.android.c.MediaView {
    public VideoAd(Context context) {
        super(context);
    }
}
