/*
 * Click handler for a MoPubBrowser's back button that moves its web view back one page.
 */
package telnoro;

import android.view.View;

import com.mopub.common.MoPubBrowser;

public class BackClickListener implements View.OnClickListener {

    public final MoPubBrowser browser;

    public BackClickListener(MoPubBrowser moPubBrowser) {
        browser = moPubBrowser;
    }

    @Override
    public void onClick(View view) {
        // Because of the canGoBack check, a click with no back history does nothing.
        if ( browser.webView.canGoBack() ) {
            browser.webView.goBack();
        }
    }
}
