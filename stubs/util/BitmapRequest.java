// Stand-in for the video-ad SDK's image request: the image's URL.
package util;

public class BitmapRequest {
    public final String url;

    public BitmapRequest(String url) {
        this.url = url;
    }
}
