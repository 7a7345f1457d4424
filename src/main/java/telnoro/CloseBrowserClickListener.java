/*
 * Click handler that closes the in-app browser by finishing the MoPubBrowser activity it was built
 * with, whatever view was clicked.
 */
package telnoro;

import android.view.View;

import com.mopub.common.MoPubBrowser;

public class CloseBrowserClickListener implements View.OnClickListener {
    public final MoPubBrowser browser;

    public CloseBrowserClickListener(MoPubBrowser moPubBrowser) {
        browser = moPubBrowser;
    }

    @Override
    public void onClick(View view) {
        browser.finish();
    }
}
