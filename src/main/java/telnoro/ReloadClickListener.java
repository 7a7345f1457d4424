package telnoro;

import android.view.View;

import com.mopub.common.MoPubBrowser;

public class ReloadClickListener implements View.OnClickListener {

    public final MoPubBrowser browser;

    public ReloadClickListener(MoPubBrowser moPubBrowser) {
        browser = moPubBrowser;
    }

    @Override
    public void onClick(View view) {
        // Calls reload on s on every click, with no check first, unlike back and forward.
        browser.webView.reload();
    }
}
