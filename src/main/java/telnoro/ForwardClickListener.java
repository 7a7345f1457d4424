/*
 * Click handler for a MoPubBrowser's forward button that moves its web view forward one page.
 */
package telnoro;

import android.view.View;

import com.mopub.common.MoPubBrowser;

public class ForwardClickListener implements View.OnClickListener {

    public final MoPubBrowser browser;

    public ForwardClickListener(MoPubBrowser moPubBrowser) {
        browser = moPubBrowser;
    }

    @Override
    public void onClick(View view) {
        // If the web view has no forward history, the click is ignored.
        if ( browser.webView.canGoForward() )
            browser.webView.goForward();
    }
}
