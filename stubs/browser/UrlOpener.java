// Stand-in for the video-ad SDK's URL opener: opens the URL outside the app (a VIEW intent).
package browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class UrlOpener {
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
