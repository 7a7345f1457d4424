// Stand-in for the video-ad SDK's MRAID activity (a renderer, not rebuilt): it shows the MRAID
// content file named by its extras in a WebView.
package net.nend.android.internal.ui.activities.mraid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MraidActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        String path = getIntent().getStringExtra("content_absolute_path");
        String query = getIntent().getStringExtra("content_url_parameter");
        if (path != null) {
            web.loadUrl("file://" + path + (query == null || query.isEmpty() ? "" : "?" + query));
        }
    }
}
