// Stand-in for a video-ad SDK URL helper: the query part of a URL ("?..."), or "".
package z4;

public class b_2 {
    public static String a(String url) {
        int query = url.indexOf('?');
        return query < 0 ? "" : url.substring(query);
    }
}
