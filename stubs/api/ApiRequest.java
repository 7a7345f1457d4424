// Stand-in for the video-ad SDK's API request: method, URL, body and options of one call.
package api;

import java.util.List;

public class ApiRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    public static class Builder {
        public int requestMethod;
        public String url;
        public String body;
        public List<Integer> visibleEventIds;
        public String option;
    }
}
