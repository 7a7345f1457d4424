// Stand-in for the video-ad SDK's bitmap cache, keyed by image URL.
package image;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache {
    public static final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    public static Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }
}
