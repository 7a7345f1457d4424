// Stand-in for an ad SDK link target: open opens the link's url from the context held in
// contextRef.
package net.nend.android.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class LinkTarget {
    public final WeakReference<Context> contextRef;
    public final Link link;

    public LinkTarget(Context context, String url) {
        this.contextRef = new WeakReference<>(context);
        this.link = new Link(url);
    }

    public void open(Context context, String url) {
        if (context != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The link of a target. */
    public static class Link {
        public final String url;

        public Link(String url) {
            this.url = url;
        }
    }
}
