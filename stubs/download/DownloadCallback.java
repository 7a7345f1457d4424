// Stand-in for the video-ad SDK's download callback: told of each file cached.
package download;

import java.io.File;

public interface DownloadCallback {
    void onFileCached(String url, File file);
}
