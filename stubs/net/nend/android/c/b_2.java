// Stand-in for an ad SDK link target (shrunk name kept, as its callers use it): b opens the link
// `w.u` from the context held in `u`.
package net.nend.android.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class b_2 {
    public final WeakReference<Context> u;
    public final Link w;

    public b_2(Context context, String url) {
        this.u = new WeakReference<>(context);
        this.w = new Link(url);
    }

    public void b(Context context, String url) {
        if (context != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The link of a target. */
    public static class Link {
        public final String u;

        public Link(String u) {
            this.u = u;
        }
    }
}
