// Stand-in for the video-ad SDK's HTTP client: fetches a URL (GET or POST), sent to the host of the
// system property api.host when it is set (path and query kept). A status other than 2xx throws
// AdLoadException with that status. Downloadable turns a response body into a value.
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import errors.AdLoadException;

public class Downloader {
    public interface Downloadable<V> {
        V parse(byte[] body) throws Exception;
    }

    /** The URL with its scheme, host and port replaced by those of api.host, when set. */
    public static String resolve(String url) {
        String host = System.getProperty("api.host");
        if (host == null || host.isEmpty()) return url;
        URI target = URI.create(url);
        URI base = URI.create(host);
        return base.getScheme() + "://" + base.getRawAuthority() + (target.getRawPath() == null ? "" : target.getRawPath())
                + (target.getRawQuery() == null ? "" : "?" + target.getRawQuery());
    }

    public static byte[] fetch(String url, String method, String body) throws IOException, AdLoadException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new AdLoadException(status, "HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileUtils.copy(in, out);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
