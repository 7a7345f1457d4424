package quavitro;

import android.content.Context;

/**
 * Only passes the context on to c.a_2 and adds no behavior of its own.
 */
public class VideoAd extends net.nend.android.c.a_2 {
    public VideoAd(Context context) {
        super(context);
    }
}
