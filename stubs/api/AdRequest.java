// Stand-in for the video-ad SDK's ad request: a builder whose fields make the request URL.
package api;

public class AdRequest {
    public abstract static class Builder<T> {
        public int format;
        public String adId;
        public String fileName;
        public String extra;

        /** The request URL. */
        public abstract String build();
    }
}
